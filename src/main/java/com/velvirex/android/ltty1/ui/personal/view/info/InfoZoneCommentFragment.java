/*
 * Shows a paged list of one user's comments, fed by InfoZoneCommentPresenter. The arguments
 * written by newInstance are read in initView. initData hands the user id and mode to the
 * presenter and starts a refresh. Pages then arrive through the two LiveData streams observed in
 * bindEvent and go to onRefreshResult or onLoadMoreResult. Every refresh result that is not null
 * also posts the presenter's total count on a LiveEventBus channel keyed by parentHashCode and
 * tagged with index, so the host screen can label this tab. A "KEY_COMMIT_LIKE" event from
 * elsewhere flips the matching loaded row to liked.
 */
package com.velvirex.android.ltty1.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.webview.OnElementClickListener;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZoneCommentAdapter;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoCommentBean;
import com.velvirex.android.ltty1.ui.personal.vm.ItemPraisePresenter;
import com.velvirex.android.ltty1.ui.personal.vm.info.InfoZoneCommentPresenter;
import com.velvirex.android.ltty1.widget.GoodView;
import com.velvirex.android.micro_video.bean.Count;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的评论
 */
@Route(path = "/INFORMATION/InfoZoneCommentFragment")
public class InfoZoneCommentFragment extends BaseRefreshFragment implements OnElementClickListener {

    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;

    private InfoZoneCommentAdapter adapter;

    private GoodView goodView;

    private InfoZoneCommentPresenter presenter;

    private String userId;
    /**
     * Read in initView from the "isHomePageCommen" argument and forwarded to the presenter's
     * setNewsMode before the first refresh; Bundle.getBoolean yields false when that key is
     * absent.
     */
    private boolean isHomePageComment;//是否是首页过来的["我的评论"]

    private String userName;
    private String headUrl;

    /**
     * Sent with every count event, so the receiver knows which tab the total belongs to.
     */
    private int index;//fragment 下标
    /**
     * Appended to the LiveEventBus count channel name, so only listeners on the channel built from
     * this same hash receive this fragment's totals.
     */
    private int parentHashCode;//activity 哈西值

    /**
     * Needs presenter, which initVM creates. Observing with this fragment as lifecycle owner ties
     * delivery to its lifecycle.
     */
    private void observeData() {
        presenter.refreshData.observe(this, this::onRefreshResult);
        presenter.loadMoreData.observe(this, this::onLoadMoreResult);
    }

    /**
     * Tapping retry on the error page re-requests the first page, and the result comes back
     * through refreshData like any other refresh.
     */
    private void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    /**
     * Searches the loaded rows in order for the comment whose id equals key. Only the first match
     * is marked liked and redrawn with a single-item notify. No match leaves the list untouched,
     * and an empty or missing list returns at once.
     */
    private void markLiked(String key) {
        if (this.adapter == null || this.adapter.getData() == null
                || this.adapter.getData().size() <= 0) {
            return;
        }
        List<InfoCommentBean> infoCommentBeanList = this.adapter.getData();
        int size = infoCommentBeanList.size();
        for (int i = 0; i < size; i++) {
            InfoCommentBean infoCommentBean = infoCommentBeanList.get(i);
            String commentId = infoCommentBean.getCommenId();
            if (key.equals(commentId)) {
                infoCommentBean.setIsLike(true);
                // Any exception from the redraw is printed and swallowed, and the liked flag set
                // above is kept.
                try {
                    this.adapter.notifyItemChanged(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Stops the page-loading, refresh and load-more indicators first, even for a null result.
     * Success replaces the whole list, and failure chooses between the empty page and the error
     * page.
     */
    private void onRefreshResult(LiveDataResult data) {
        finishLoading();
        if (data == null) {
            return;
        }
        if (data.isSuccessed()) {
            adapter.setNewData((List<InfoCommentBean>) data.getData());
            boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
            // Load more is allowed only after a refresh that produced rows. For example, a first
            // page of 0 items leaves it off and shows the empty page.
            setLoadMoreEnabled(hasData);
            if (!hasData) {
                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else {
            // An error code of Integer.MIN_VALUE, and any other failure while a network is
            // connected, clears the rows and shows the empty page. Only a failure with no network
            // shows the error page with the result's message, and the current rows are kept.
            if (data.getErrorCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<InfoCommentBean>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                boolean isNetConnected = NetWorkUtils.isNetworkConnected(AppContext.getContext());
                if (isNetConnected) {
                    adapter.setNewData(new ArrayList<InfoCommentBean>());
                    setLoadMoreEnabled(false);
                    showPageEmpty(AppUtils.getString(R.string.k6));
                } else {
                    showPageError(data.getErrorMsg());
                }
            }
        }

        // Runs after success and failure alike, but not for a null result, which returned above.
        int count = presenter.getTotalCount();
        LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class)
                .post(new Count(count, index));
    }

    /**
     * A successful but empty page changes nothing. An error code of Integer.MAX_VALUE switches the
     * footer to no-more-data. Any other failure only ends the indicators.
     */
    private void onLoadMoreResult(LiveDataResult data) {
        finishLoading();
        if (data == null) {
            return;

        }
        if (data.isSuccessed()) {
            List<InfoCommentBean> commentBeans = (List<InfoCommentBean>) data.getData();
            if (commentBeans != null && commentBeans.size() > 0) {
                if (adapter.getData() == null) {
                    adapter.replaceData(commentBeans);
                } else {
                    // Appends to the adapter's own list in place and redraws all rows. A null list
                    // is replaced by the new page instead.
                    adapter.getData().addAll(commentBeans);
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
     * Packs the user id, the name and avatar URL given to the adapter, the tab index and the
     * host's hash into the arguments Bundle, which the fragment reads back in initView.
     */
    public static InfoZoneCommentFragment newInstance(String userId, String personalUserName, String personalHeadUrl, int index, int parentHashCode) {
        InfoZoneCommentFragment infoCollectionFragment = new InfoZoneCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("personal_user_id", userId);
        bundle.putString("personal_user_name", personalUserName);
        bundle.putString("personal_head_url", personalHeadUrl);
        bundle.putInt("index", index);
        bundle.putInt("parentHashCode", parentHashCode);
        infoCollectionFragment.setArguments(bundle);
        return infoCollectionFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z7;
    }

    @Override
    protected void initVM() {
        super.initVM();
        presenter = getViewModel(InfoZoneCommentPresenter.class);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("personal_user_id");
            isHomePageComment = bundle.getBoolean("isHomePageCommen");
            userName = bundle.getString("personal_user_name");
            headUrl = bundle.getString("personal_head_url");
            index = bundle.getInt("index");
            parentHashCode = bundle.getInt("parentHashCode");
        }
        refreshLayout = findView(R.id.r8);
        recyclerView = findView(R.id.xc);
        placeholderView = findView(R.id.r5);
        initRefreshLayout();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with an empty list so the first refresh result can replace it. The name and
        // avatar go to the adapter along with the rows.
        adapter = new InfoZoneCommentAdapter(new ArrayList<InfoCommentBean>(), getContext(), userName, headUrl);
        adapter.setOnElementClickListener(this);
        recyclerView.setAdapter(adapter);

        // This "+1" view with its image is handed to ItemPraiseAdapterHelper in bindEvent for
        // praise clicks.
        goodView = new GoodView(mContext);
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.e9p));
    }

    @Override
    protected void bindEvent() {
        observeData();
        bindRetryListener();
        // Load more stays off until onRefreshResult sees rows.
        refreshLayout.setEnableLoadMore(false);
        ItemPraiseAdapterHelper.bindCommentPraise(adapter, new ItemPraisePresenter(), goodView);
        LiveEventBus.get("KEY_COMMIT_LIKE", String.class).observe(this, s -> {
            markLiked(s);
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // With no user id no request is sent, and the page goes straight to the empty state.
        if (TextUtils.isEmpty(userId)) {//用户ID为空
            showPageEmpty(AppUtils.getString(R.string.k6));
            return;
        }
        presenter.setUserId(userId);
        presenter.setNewsMode(isHomePageComment);
        presenter.refresh();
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
        presenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }


    /**
     * Shared by both result handlers, so no spinner is left running whichever request finished.
     */
    private void finishLoading() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onElementClick(String resourceId, int position, int clickItemIndex, List<String> images) {
        // Only a click reported with position 1 and a non-empty image list opens the preview,
        // starting at clickItemIndex. resourceId and every other position are ignored.
        if (position == 1) {//内容区域点击进入详情
            if (!CommondUtil.isCollectionEmpty(images)) {
                NavigateToDetailUtil.previewImages(mContext, images, clickItemIndex);
            }
        }
    }
}
