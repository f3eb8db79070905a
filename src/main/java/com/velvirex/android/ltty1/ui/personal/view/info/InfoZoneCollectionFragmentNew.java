/*
 * Shows a person's collected news items in a pull-to-refresh list grouped under sticky date
 * headers, with paging, inline video playback, likes, comment counts and removal. Arguments from
 * newInstance are read in initVM, the view and adapter are built in initView, and listeners and
 * observers are attached in bindEvent, which needs both the presenter and the adapter to exist
 * already. The presenter publishes refresh and load-more results as LiveData, and the handlers
 * write them into the adapter's list. Events posted on LiveEventBus by other screens change single
 * rows in that same list, which are found by news id.
 */
package com.velvirex.android.ltty1.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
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
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZoneCollectionAdapterNew;
import com.velvirex.android.ltty1.ui.personal.vm.ItemPraisePresenter;
import com.velvirex.android.ltty1.ui.personal.vm.info.InfoZoneCollectPresenter;
import com.velvirex.android.ltty1.widget.GoodView;
import com.velvirex.android.micro_video.bean.Count;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 信息空间收藏
 */
public class InfoZoneCollectionFragmentNew extends BaseRefreshFragment {
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private InfoZoneCollectionAdapterNew adapter; // 收藏的资讯列表适配器
    private GoodView goodView;
    /**
     * Tab position inside the parent screen; it is sent back with the total count after each
     * refresh.
     */
    private int index;
    /**
     * Appended to the count event key, so only the parent that created this fragment receives its
     * count.
     */
    private int parentHashCode;
    /**
     * Obtained in initVM; refresh, loadMore and collectNews are all called on it, so initVM must
     * run before any of them.
     */
    InfoZoneCollectPresenter presenter;
    /**
     * Created in bindEvent and cleared in onDestroy; it holds the findNewsPosition subscriptions
     * so they end with the fragment.
     */
    private CompositeDisposable disposables;
    /**
     * Created in initData and attached to the recycler view; it is null before that, hence the
     * null checks in the click and lifecycle handlers.
     */
    private AutoPlayPresenter autoPlayPresenter;

    private String personId = "";
    /**
     * Passed to presenter.setCollectionOnly; stays false when the argument is absent.
     */
    private boolean isIndex = false;

    /**
     * Both observers are bound to this fragment's lifecycle, so results are not delivered to it
     * after it is destroyed.
     */
    private void observeViewModel() {
        // 刷新结果
        presenter.refreshData.observe(this, data -> handleRefreshResult(data));
        // 加载更多结果
        presenter.loadMoreData.observe(this, data -> handleLoadMoreResult(data));
    }

    private void initPlaceholderRetry() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error page shows the loader again and reloads the first page, the
                // same steps initData takes.
                showPageLoading();
                presenter.refresh();
            }
        });
    }

    /**
     * Each position emitted by findNewsPosition goes to removeNewsAt, which ignores -1 and any
     * index outside the list, so only a matching index removes a row.
     */
    private void removeCollectedNews(String newsId) {
        disposables.add(
                findNewsPosition(newsId)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer position) throws Exception {
                                removeNewsAt(position);
                            }
                        })
        );
    }

    /**
     * The found position is not used; any emission triggers a full refresh, so the newly collected
     * item is reloaded from the presenter rather than inserted locally.
     */
    private void refreshAfterCollect(String newsId) {
        disposables.add(
                findNewsPosition(newsId)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer position) throws Exception {
                                if (presenter != null) {
                                    presenter.refresh();
                                }
                            }
                        })
        );
    }

    /**
     * Adds one to the comment count of the first row whose id matches and redraws only that row,
     * for example 4 becomes 5; newsId must not be null because equals is called on it.
     */
    private void incrementCommentCount(String newsId) {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            List<InfoNews> data = adapter.getData();
            int len = data.size();
            for (int i = 0; i < len; i++) {
                InfoNews infoNews = data.get(i);
                String id = infoNews.getId();
                int count = infoNews.getCommentCount();
                if (newsId.equals(id)) {
                    infoNews.setCommentCount(++count);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Only the like flag of the first matching row is set; no count changes here.
     */
    private void markNewsLiked(String newsId) {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            List<InfoNews> data = adapter.getData();
            int len = data.size();
            for (int i = 0; i < len; i++) {
                InfoNews infoNews = data.get(i);
                if (newsId.equals(infoNews.getId())) {
                    infoNews.setLike(true);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private void handleRefreshResult(LiveDataResult result) {
        // finishLoading runs before the null check, so the spinners stop even when the result is
        // null.
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List<InfoNews> data = (List<InfoNews>) result.getData();
            if (data != null && data.size() > 0) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    InfoNews infoNews = data.get(i);
                    // Rows from the server are reset to non-gray before dates are assigned.
                    infoNews.setGray(false);
                }
                // The list returned by assignShowDates is the one shown; the sticky header
                // callbacks read getShowDateForm from these items.
                List<InfoNews> news = presenter.assignShowDates(data);
                adapter.setNewData(news);
            } else {
                adapter.setNewData(new ArrayList<InfoNews>());
            }
            // An empty successful page clears the adapter, so the empty page appears.
            boolean hasData = (adapter.getData() != null && adapter.getData().size() > 0);
            // Load more is enabled only when the first page has rows; initView starts with it
            // disabled.
            setLoadMoreEnabled(hasData);
            if (!hasData) {
                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else {
            // An error code of Integer.MIN_VALUE is handled like an empty result, not as an error.
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                // While the network is connected a failed refresh still shows the empty page; only
                // when offline does the error page with retry appear, and the old rows are kept.
                if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                    adapter.setNewData(new ArrayList<>());
                    setLoadMoreEnabled(false);
                    showPageEmpty(AppUtils.getString(R.string.k6));
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        }
        // Posted after every non-null refresh result, success or failure, carrying the presenter's
        // total and this tab's index on a key unique to the parent.
        LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class).post(new Count(presenter.getTotalCount(), index));
    }

    /**
     * Appends a further page; failures other than Integer.MAX_VALUE leave the list unchanged and
     * only stop the spinner.
     */
    private void handleLoadMoreResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List<InfoNews> data = (List<InfoNews>) result.getData();
            if (data != null && data.size() > 0) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    InfoNews infoNews = data.get(i);
                    infoNews.setGray(false);
                }
                List<InfoNews> news = presenter.assignShowDates(data);
                // If the adapter has no list, replaceData installs the page; otherwise the rows
                // are appended in place and the whole list is redrawn.
                if (adapter.getData() == null) {
                    adapter.replaceData(news);
                } else {
                    adapter.getData().addAll(news);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                // An error code of Integer.MAX_VALUE ends paging, and the footer switches to its
                // no-more-data state.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 查找资讯在列表中的位置
     *
     * @param newsId 资讯id
     */
    private Observable<Integer> findNewsPosition(String newsId) {
        // On subscription it emits the index of every row whose id equals newsId, followed by -1
        // values; with a null or empty list only -1 is emitted, so callers must ignore negative
        // positions.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                    List<InfoNews> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        InfoNews news = data.get(i);
                        if (newsId.equals(news.getId())) {
                            e.onNext(i);
                        }
                    }
                    e.onNext(-1);
                }
                e.onNext(-1);
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b9;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The loader is shown before the first request, and handleRefreshResult hides it through
        // finishLoading.
        showPageLoading();
        presenter.refresh();
        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        // Attaching needs recyclerView, so this must follow initView.
        autoPlayPresenter.attach(getActivity(), recyclerView);
    }

    @Override
    protected void initVM() {
        super.initVM();
        // 获取arguments里面的personId、isIndex
        Bundle arguments = getArguments();
        // Arguments are read before the presenter is configured because setCollectionOnly needs
        // isIndex; if the bundle lacks "personId", getString returns null and replaces the empty
        // default.
        if (arguments != null) {
            personId = arguments.getString("personId");
            isIndex = arguments.getBoolean("isIndex", isIndex);
            index = arguments.getInt("index");
            parentHashCode = arguments.getInt("parentHashCode");
        }

        presenter = getViewModel(InfoZoneCollectPresenter.class);
        presenter.setCollectionOnly(isIndex);
    }

    @Override
    protected void initView() {
        // The "+1" animation uses a drawable from the current skin and is handed to the praise
        // helper in bindEvent.
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        goodView.setImage(SkinCompatResources.getInstance().getDrawable(R.drawable.e9p));
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        recyclerView = (RecyclerView) findView(R.id.xc);

        initRefreshLayout();
        // Load more stays off until handleRefreshResult sees data.
        refreshLayout.setEnableLoadMore(false);
        adapter = new InfoZoneCollectionAdapterNew(getActivity(), new ArrayList<>(), personId);
        recyclerView.setAdapter(adapter);


        // Both callbacks read the same date label, so rows that share a label form one sticky
        // group.
        PowerGroupListener groupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                return ((InfoNews) adapter.getData().get(position)).getShowDateForm();
            }

            @Override
            public View getGroupView(int position) {
                View view = getLayoutInflater().inflate(R.layout.pw, null, false);
                ((TextView) view.findViewById(R.id.ly)).setText(((InfoNews) adapter.getData().get(position)).getShowDateForm());
                return view;
            }
        };
        // The header height is 30dp converted to pixels, and the layout manager for the list is
        // passed in here.
        StickyRecycleviewUtil.bindStickyHeader(recyclerView, DensityUtil.dip2px(getContext(), 30.0F), new LinearLayoutManager(getContext()), groupListener);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        // Requests the next page; the result arrives through loadMoreData.
        presenter.loadMore();
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh reloads the first page; the result arrives through refreshData.
        presenter.refresh();
    }

    @Override
    protected void bindEvent() {
        // Created first, so every handler registered below that adds to it finds it in place.
        disposables = new CompositeDisposable();
        observeViewModel();
        initPlaceholderRetry();
        adapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                if (autoPlayPresenter != null) {
                    autoPlayPresenter.playItem(position);
                }
            }
        });
        adapter.setOnItemDeleteListener(new InfoZoneCollectionAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(InfoNews news) {
                // The loading dialog appears only when the host is a BaseActivity, and the
                // callbacks below hide it under the same check.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showDialogLoading(AppUtils.getString(R.string.ih));
                }
                // The item's id is sent to collectNews, and the response body arrives as a JSON
                // string that is parsed here.
                presenter.collectNews(news.getId(), new OnUICallback<String>() {
                    @Override
                    public void onUIFailed(int code, String msg) {
                        // The try block catches failures such as getActivity() returning null
                        // after the fragment has detached.
                        try {
                            if (!getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideDialogLoading();
                                if (TextUtils.isEmpty(msg)) {
                                    // An empty message is replaced by a generic string before the
                                    // toast.
                                    msg = AppUtils.getString(R.string.i4);
                                }
                                showToastMsgShort(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUISuccess(String response) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.optInt("code");
                                // Only code 200 removes the row; it is looked up again by id
                                // because the list may have changed since the click.
                                if (200 == code) {
                                    if (!getActivity().isFinishing()) {
                                        if (getActivity() instanceof BaseActivity) {
                                            ((BaseActivity) getActivity()).hideDialogLoading();
                                        }
                                        disposables.add(
                                                findNewsPosition(news.getId())
                                                        .subscribeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Consumer<Integer>() {
                                                            @Override
                                                            public void accept(Integer position) throws Exception {
                                                                removeNewsAt(position);
                                                            }
                                                        })
                                        );
                                    }
                                } else {
                                    // Other codes go through onUIFailed with the server's msg, so
                                    // the dialog is hidden and a toast is shown.
                                    String message = jsonObject.optString("msg");
                                    onUIFailed(code, message);
                                }
                            } else {
                                // An empty response, like a parse error below, becomes
                                // onUIFailed(-1, ""), which shows the generic message.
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

        // 点赞事件
        ItemPraiseAdapterHelper.bindCollectionClicks(adapter, new ItemPraisePresenter(), goodView);
        // 取消收藏，移除对应列表项
        LiveEventBus.get("KEY_INFO_REMOVE_COLLECT", String.class).observe(this, data -> removeCollectedNews(data));
        // 收藏后刷新数据
        LiveEventBus.get("KEY_INFO_COLLECT", String.class).observe(this, data -> refreshAfterCollect(data));
        // 对应列表项的“评论数”加1
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, data -> incrementCommentCount(data));
        // 对应列表项标记为已点赞
        LiveEventBus.get("KEY_INFO_LIKE", String.class).observe(this, data -> markNewsLiked(data));
    }

    private void finishLoading() {
        // Both the header and footer spinners are finished whichever request completed, as well as
        // the page loader.
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 删除指定索引的资讯
     *
     * @param position 列表索引
     */
    final void removeNewsAt(int position) {
        List<InfoNews> data = adapter.getData();
        // Negative or out-of-range positions, such as -1 from findNewsPosition, return without any
        // change.
        if (data == null || position < 0 || data.size() <= position) {
            return;
        }
        InfoNews infoNews = data.get(position);
        // Counts the other non-title rows sharing the removed row's showDate; for example,
        // removing a from [title D, a(D), b(D)] gives 1 and keeps title D, while removing a from
        // [title D, a(D), title E, c(E)] gives 0 and title D is removed too.
        int date = 0;
        for (int i = 0; i < data.size(); i++) {
            InfoNews item = data.get(i);
            if (item.getShowDate().equals(infoNews.getShowDate()) && !item.isTitle() && i != position) {
                date++;
            }
        }
        // The row is removed by object equality rather than by index.
        if (data.contains(infoNews)) {
            data.remove(infoNews);
        }
        adapter.notifyDataSetChanged();
        if (date == 0) {
            // 同一天没数据了,移除date
            for (int i = 0; i < data.size(); i++) {
                InfoNews news = data.get(i);
                if (news.getShowDate().equals(infoNews.getShowDate()) && news.isTitle()) {
                    adapter.remove(i);
                    adapter.notifyItemChanged(i);
                }
            }
        }
        // Title rows count toward the size, so the empty page shows only once every header has
        // gone as well.
        if (data.size() == 0) {
            showPageEmpty(AppUtils.getString(R.string.k6));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
        if (autoPlayPresenter != null) {
            autoPlayPresenter.destroy();
        }
    }

    @Override
    public void onPause() {
        // Pausing always releases the player.
        super.onPause();
        updateAutoPlay(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming invisible releases the player; becoming visible starts nothing here.
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlay(isVisibleToUser);
    }

    /**
     * The flag means visible or active: false releases the player and true does nothing.
     */
    private void updateAutoPlay(boolean hasData) {
        if (autoPlayPresenter != null && !hasData) {
            autoPlayPresenter.releasePlayer();
        }
    }

    /**
     * The bundle keys must match the ones initVM reads, or the fragment falls back to its
     * defaults.
     */
    public static InfoZoneCollectionFragmentNew newInstance(String perId, boolean isIndex, int index, int parentHashCode) {
        InfoZoneCollectionFragmentNew fragment = new InfoZoneCollectionFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("personId", perId);
        bundle.putBoolean("isIndex", isIndex);
        bundle.putInt("index", index);
        bundle.putInt("parentHashCode", parentHashCode);
        fragment.setArguments(bundle);
        return fragment;
    }
}
