/*
 * Shows a user's footprint list of InfoNews items under sticky date headers, with per-item delete,
 * praise clicks and inline video playback. Arguments are read in initVM. The adapter and sticky
 * header are built in initView, and listeners are attached in bindEvent. initData fires the first
 * refresh and creates the AutoPlayPresenter bound to the RecyclerView. Each page has its items
 * un-grayed and run through presenter.assignShowDates before it reaches the adapter, and the
 * header callbacks group rows by the resulting date label. The player is released on pause or when
 * the tab is hidden, and destroyed with the fragment.
 */
package com.velvirex.android.ltty1.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.sticky.StickyRecycleviewUtil;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.ui.community.bean.InfoPlayInfo;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZoneFootprintAdapter;
import com.velvirex.android.ltty1.ui.personal.vm.ItemPraisePresenter;
import com.velvirex.android.ltty1.ui.personal.vm.info.InfoZoneFootprintPresenter;
import com.velvirex.android.ltty1.widget.GoodView;
import com.velvirex.android.micro_video.bean.Count;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.sticky.StickyGroupViews;

/**
 * Description: 足迹
 */

public class InfoZoneFootprintFragment extends BaseRefreshFragment {

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Declared as InfoZoneCollectionAdapter, whose listener interfaces bindEvent uses, while
     * initView builds an InfoZoneFootprintAdapter for it.
     */
    private InfoZoneCollectionAdapter adapter;
    private GoodView goodView;
    private InfoZoneFootprintPresenter presenter;
    /**
     * Sent with every count event so the host knows which tab the total belongs to.
     */
    private int index;//fragment 下标
    /**
     * Appended to the LiveEventBus count channel name, so only listeners on the channel built from
     * this same hash receive the totals.
     */
    private int parentHashCode;//activity 哈西值

    //视频播放逻辑
    private AutoPlayPresenter autoPlayPresenter;
    /**
     * Created in bindEvent and cleared in onDestroy.
     */
    private CompositeDisposable disposables;

    /**
     * Holds "" until initVM copies the "personId" argument. It is passed to the adapter in
     * initView.
     */
    private String personId = "";

    private void observeData() {
        presenter.refreshData.observe(this, this::onRefreshResult);
        presenter.loadMoreData.observe(this, this::onLoadMoreResult);
    }

    /**
     * Retry first shows the loading page, which finishLoading hides again when the refresh result
     * arrives.
     */
    private void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                presenter.refresh();
            }
        });
    }

    private void onRefreshResult(LiveDataResult data) {
        // Stops every loading indicator before anything else, even for a null result.
        finishLoading();
        if (data == null) {

            return;
        }
        // A successful but empty page clears the current rows. The empty page appears whenever
        // the adapter then holds no rows.
        if (data.isSuccessed()) {
            List<InfoNews> infoNewsList = (List<InfoNews>) data.getData();
            if (infoNewsList != null && infoNewsList.size() > 0) {
                int size = infoNewsList.size();
                for (int i = 0; i < size; i++) {
                    InfoNews infoNews = infoNewsList.get(i);
                    // Each incoming item is marked not gray before display, on refresh and
                    // load-more alike.
                    infoNews.setGray(false);
                }
                // The list returned by assignShowDates, not the raw page, goes to the adapter. Its
                // getShowDateForm labels drive the sticky headers.
                List<InfoNews> data1 = presenter.assignShowDates(infoNewsList);
                adapter.setNewData(data1);
            } else {
                adapter.setNewData(new ArrayList<InfoNews>());
            }
            boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
            setLoadMoreEnabled(hasData);
            if (!hasData) {

                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else {
            // An error code of Integer.MIN_VALUE, and any other failure while a network is
            // connected, clears the rows and shows the empty page. Only an offline failure shows
            // the error page with the result's message, and the rows are kept.
            if (data.getErrorCode() == Integer.MIN_VALUE) {

                adapter.setNewData(new ArrayList<InfoNews>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                boolean isNetConnected = NetWorkUtils.isNetworkConnected(AppContext.getContext());
                if (isNetConnected) {
                    adapter.setNewData(new ArrayList<InfoNews>());
                    setLoadMoreEnabled(false);
                    showPageEmpty(AppUtils.getString(R.string.k6));
                } else {

                    showPageError(data.getErrorMsg());
                }
            }
        }

        // Posted after success and failure alike, so the host's count updates either way. A null
        // result returned earlier and posts nothing.
        int count = presenter.getTotalCount();

        LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class)
                .post(new Count(count, index));

    }

    /**
     * Works like refresh but adds the page to the existing rows. A successful empty page changes
     * nothing. An error code of Integer.MAX_VALUE switches the footer to no-more-data, and other
     * failures only end the indicators.
     */
    private void onLoadMoreResult(LiveDataResult data) {
        finishLoading();
        if (data == null) {

            return;
        }
        if (data.isSuccessed()) {
            List<InfoNews> infoNewsList = (List<InfoNews>) data.getData();
            if (infoNewsList != null && infoNewsList.size() > 0) {

                int size = infoNewsList.size();
                for (int i = 0; i < size; i++) {
                    InfoNews infoNews = infoNewsList.get(i);
                    infoNews.setGray(false);
                }

                List<InfoNews> data1 = presenter.assignShowDates(infoNewsList);
                if (adapter.getData() == null) {

                    adapter.replaceData(data1);
                } else {

                    // Appends to the adapter's own list in place and redraws all rows. A null list
                    // is replaced by this page instead.
                    adapter.getData().addAll(data1);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (data.getErrorCode() == Integer.MAX_VALUE) {

                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
    /**
     * Stores the person id, tab index and host hash as arguments, which initVM reads back.
     */
    public static InfoZoneFootprintFragment newInstance(String personId, int index, int parentHashCode) {
        InfoZoneFootprintFragment infoCollectionFragment = new InfoZoneFootprintFragment();
        Bundle bundle = new Bundle();
        bundle.putString("personId", personId);
        bundle.putInt("index", index);
        bundle.putInt("parentHashCode", parentHashCode);
        infoCollectionFragment.setArguments(bundle);
        return infoCollectionFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn;
    }

    @Override
    protected void initVM() {
        super.initVM();
        presenter = getViewModel(InfoZoneFootprintPresenter.class);
        Bundle bundle = getArguments();
        // Without arguments, personId stays "" and index and parentHashCode stay 0.
        if (bundle != null) {
            personId = bundle.getString("personId");
            index = bundle.getInt("index");
            parentHashCode = bundle.getInt("parentHashCode");
        }
    }

    @Override
    protected void initView() {
        // This "+1" view with its image is given to ItemPraiseAdapterHelper in bindEvent for
        // praise clicks.
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.e9p));

        placeholderView = findView(R.id.r5);
        refreshLayout = findView(R.id.r8);
        recyclerView = findView(R.id.xc);
        adapter = new InfoZoneFootprintAdapter(getActivity(), new ArrayList<InfoNews>(), personId);
        recyclerView.setAdapter(adapter);

        initRefreshLayout();
        // Load more stays off until a refresh yields rows.
        refreshLayout.setEnableLoadMore(false);
        //粘性标题列表
        PowerGroupListener listener = new PowerGroupListener() {
            // Rows whose labels are equal count as one group for the sticky header. The label
            // comes from assignShowDates, and position must be within the adapter's current list.
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                return adapter.getData().get(position).getShowDateForm();
            }

            // Inflates a new header view on each call and fills it with the date label of the row
            // at position.
            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                View view = getLayoutInflater().inflate(R.layout.pw, null, false);
                TextView textView = view.findViewById(R.id.ly);
                textView.setText(adapter.getData().get(position).getShowDateForm());//设置组名
                return view;
            }

            @Override
            public void bindGroupView(View view, int i, View view1) {
                StickyGroupViews.bindGroupView(this, view, i, view1);
            }

            @Override
            public View getGroupHeaderView(int i) {
                return StickyGroupViews.getGroupView(this, i);
            }
        };

        // The header height is 30dp converted to pixels for the device density. The
        // LinearLayoutManager is handed to the sticky helper together with the list and the group
        // callbacks.
        StickyRecycleviewUtil.bindStickyHeader(recyclerView,
                DensityUtil.dip2px(getContext(), 30),
                new LinearLayoutManager(getContext()), listener);

        // Gives the empty and error pages the same light grey background.
        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
    }

    @Override
    protected void bindEvent() {
        disposables = new CompositeDisposable();
        observeData();
        bindRetryListener();
        adapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // Play clicks do nothing until initData has created autoPlayPresenter.
                if (autoPlayPresenter != null) {
                    autoPlayPresenter.playItem(position);
                }
            }
        });
        adapter.setOnItemDeleteListener(new InfoZoneCollectionAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(InfoNews content) {
                // The blocking loading dialog only appears when the host is a BaseActivity, and
                // each callback path below hides it again.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showDialogLoading(AppUtils.getString(R.string.ih));
                }
                presenter.removeFootprint(content.getId(), new OnUICallback<String>() {
                    @Override
                    public void onUIFailed(int code, String msg) {
                        // Any exception here, such as getActivity() returning null after the
                        // fragment is detached, is printed and swallowed. The toast falls back to
                        // a default string when msg is empty.
                        try {
                            if (!getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideDialogLoading();
                                String tip;
                                if (TextUtils.isEmpty(msg)) {
                                    tip = AppUtils.getString(R.string.i4);
                                } else {
                                    tip = msg;
                                }
                                showToastMsgShort(tip);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUISuccess(String response) {
                        try {
                            // Success needs a non-empty JSON body whose "code" is 200. Any other
                            // code passes the body's "msg" to onUIFailed, so {"code":500,"msg":""}
                            // shows the default failure text. An empty body or a parse error calls
                            // onUIFailed(-1, "").
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.optInt("code");
                                if (200 == code) {
                                    if (!getActivity().isFinishing()) {
                                        if (getActivity() instanceof BaseActivity) {
                                            ((BaseActivity) getActivity()).hideDialogLoading();
                                        }
                                        // Removes the first element equal to the clicked item, and
                                        // only while the activity is not finishing. In that case
                                        // the dialog also stays up.
                                        adapter.getData().remove(content);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    String msg = jsonObject.optString("msg");
                                    onUIFailed(code, msg);
                                }
                            } else {
                                onUIFailed(-1, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onUIFailed(-1, "");
                        }
                    }
                });
            }
        });
        // Binds the adapter's praise clicks to a new ItemPraisePresenter, which uses the "+1" view
        // for feedback.
        ItemPraiseAdapterHelper.bindCollectionClicks(adapter, new ItemPraisePresenter(), goodView);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Shows the loading page and starts the first request before the player presenter exists.
        // Play clicks and the pause and visibility hooks see null until this has run.
        showPageLoading();
        presenter.refresh();

        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        autoPlayPresenter.attach(getActivity(), recyclerView);
    }


    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // A pull refresh relies on the refresh header alone and does not show the loading page.
        presenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }


    private void finishLoading() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the player presenter together with the fragment, if initData ever created it.
        if (disposables != null) {
            disposables.clear();
        }
        if (autoPlayPresenter != null) {
            autoPlayPresenter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the player whenever the fragment pauses.
        if (autoPlayPresenter != null) {
            autoPlayPresenter.releasePlayer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab releases the player, and becoming visible again does not restart it. The
        // null check covers calls made before initData has created the presenter.
        if (autoPlayPresenter != null && !isVisibleToUser) {
            autoPlayPresenter.releasePlayer();
        }
    }
}
