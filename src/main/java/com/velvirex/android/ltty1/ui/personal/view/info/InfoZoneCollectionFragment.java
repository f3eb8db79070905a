/*
 * Shows a person's collected news as a date-grouped list with sticky date headers,
 * pull-to-refresh, paging and inline video auto-play. initVM reads the arguments and obtains
 * InfoZoneCollectPresenter, initView builds the adapter and sticky headers, and bindEvent, which
 * dereferences both, wires the LiveData, click and event-bus listeners. Presenter results flow
 * through handleRefreshResult and handleLoadMoreResult into the adapter's list, which every other
 * handler changes in place. Deletions come from the delete listener once the server confirms, or
 * from a KEY_INFO_REMOVE_COLLECT event. Both go through findItemPositions and removeItemAndHeader,
 * which also drops a date header left with no entries.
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
import com.velvirex.android.ltty1.ui.personal.vm.ItemPraisePresenter;
import com.velvirex.android.ltty1.ui.personal.vm.info.InfoZoneCollectPresenter;
import com.velvirex.android.ltty1.widget.GoodView;
import com.velvirex.android.micro_video.bean.Count;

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
 * 我的收藏
 */
public class InfoZoneCollectionFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InfoZoneCollectionAdapter adapter;
    private PlaceholderView placeholderView;
    private GoodView mGoodView;

    /**
     * Created in bindEvent and cleared in onDestroy; holds the position lookups so their pending
     * work stops with the fragment.
     */
    private CompositeDisposable disposables;
    /**
     * Read from the arguments and handed to the adapter; stays empty when the fragment has no
     * argument bundle.
     */
    private String personId = "";

    private AutoPlayPresenter autoPlayPresenter;
    InfoZoneCollectPresenter collectPresenter;
    /**
     * Posted alongside the total count after every refresh result.
     */
    private int index;//tab索引
    /**
     * Passed to the presenter's setCollectionOnly in initVM, before any load.
     */
    private boolean isIndex = false;
    /**
     * Makes the count event key unique per parent, e.g. 12345 gives
     * KEY_EVENT_INFO_ZONE_COUNT_12345.
     */
    private int parentHashCode;//ParentFragment hashCode

    /**
     * Both observers are tied to this fragment's lifecycle, so results are delivered only while it
     * is started and stop after it is destroyed.
     */
    private void observeLiveData() {
        collectPresenter.refreshData.observe(this, result -> handleRefreshResult(result));
        collectPresenter.loadMoreData.observe(this, result -> handleLoadMoreResult(result));
    }

    /**
     * The retry button on the error page reloads from the first page; its result comes back
     * through refreshData like a pull-to-refresh.
     */
    private void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                collectPresenter.refresh();
            }
        });
    }

    /**
     * Removes each matching entry; the trailing -1 values from findItemPositions are dropped by
     * the range check in removeItemAndHeader.
     */
    private void handleRemoveCollect(String id) {
        disposables.add(findItemPositions(id).subscribeOn(AndroidSchedulers.mainThread())// 在UI线程中处理位置结果
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        removeItemAndHeader(integer);
                    }
                }));
    }

    /**
     * Positions are not used: every emission, including the -1 that is always sent, triggers a
     * full refresh, so the list reloads even when the id is absent, once per emitted value.
     */
    private void handleCollect(String id) {
        disposables.add(findItemPositions(id).subscribeOn(AndroidSchedulers.mainThread())// 在UI线程中处理位置结果
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (collectPresenter != null) {
                            collectPresenter.refresh();
                        }
                    }
                }));
    }

    /**
     * Finds the first entry with this id, raises its comment count by one (7 becomes 8) and
     * redraws only that row; an id that is not in the list changes nothing.
     */
    private void increaseCommentCount(String newsId) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return;
        }

        List<InfoNews> newsList = adapter.getData();

        int size = newsList.size();
        for (int position = 0; position < size; position++) {
            InfoNews news = newsList.get(position);
            String id = news.getId();
            int commentCount = news.getCommentCount();
            if (newsId.equals(id)) {
                news.setCommentCount(commentCount + 1);
                adapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * Same first-match search as increaseCommentCount, but sets the liked flag so the row shows
     * the like at once.
     */
    private void markLiked(String newsId) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return;
        }

        List<InfoNews> newsList = adapter.getData();

        int size = newsList.size();
        for (int position = 0; position < size; position++) {
            InfoNews news = newsList.get(position);
            String id = news.getId();
            if (newsId.equals(id)) {
                news.setLike(true);
                adapter.notifyItemChanged(position);
                break;
            }
        }
    }

    private void handleRefreshResult(LiveDataResult result) {
        // Ends the spinners before anything else, so even a null result does not leave the page
        // loading.
        stopLoading();
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            List<InfoNews> newsList = (List<InfoNews>) result.getData();
            if (newsList != null && newsList.size() > 0) {
                int size = newsList.size();
                for (int i = 0; i < size; i++) {
                    // Clears the gray flag on every fetched item before the presenter groups them.
                    newsList.get(i).setGray(false);
                }
                // The list returned by assignShowDates is what the adapter shows, and the sticky
                // headers read their names from it by position.
                List<InfoNews> entryList = collectPresenter.assignShowDates(newsList);
                adapter.setNewData(entryList);
            } else {
                adapter.setNewData(new ArrayList<InfoNews>());
            }
            boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
            // Paging is allowed only when the first page had entries; initView starts with it off.
            setLoadMoreEnabled(hasData);
            if (!hasData) {
                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else if (result.getCode() == Integer.MIN_VALUE) {
            // A failure code of Integer.MIN_VALUE is treated as an empty collection rather than an
            // error.
            adapter.setNewData(new ArrayList<InfoNews>());
            setLoadMoreEnabled(false);
            showPageEmpty(AppUtils.getString(R.string.k6));
        } else {
            // For other failures the error page with retry appears only when no network is
            // available; with a network the list is shown empty instead.
            if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                adapter.setNewData(new ArrayList<InfoNews>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                showPageError(result.getMessage());
            }
        }
        // Posted after every non-null result, success or failure, carrying the presenter's total
        // and this tab's index on a key scoped by parentHashCode.
        String key = "KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode;
        LiveEventBus.get(key, Count.class).post(new Count(collectPresenter.getTotalCount(), index));
    }


    /**
     * Appends the next page. On an Integer.MAX_VALUE failure code the footer switches to
     * no-more-data; any other failure only stops the loading animation.
     */
    private void handleLoadMoreResult(LiveDataResult result) {
        stopLoading();
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            List<InfoNews> newsList = (List<InfoNews>) result.getData();
            if (newsList != null && newsList.size() > 0) {
                int size = newsList.size();
                for (int i = 0; i < size; i++) {
                    newsList.get(i).setGray(false);
                }
                // Only the new page goes through assignShowDates before it is appended.
                List<InfoNews> entryList = collectPresenter.assignShowDates(newsList);
                // When the adapter has no list yet, the page becomes its data; otherwise the page
                // is added to the existing list and the whole list is redrawn.
                if (adapter.getData() == null) {
                    adapter.replaceData(entryList);
                } else {
                    adapter.getData().addAll(entryList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (result.getCode() == Integer.MAX_VALUE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * On subscription, emits the position of every entry whose id matches, then -1 if the list is
     * non-empty, then -1 in every case; it never calls onComplete. For ids at 2 and 5 in a
     * six-item list the values are 2, 5, -1, -1; for an empty list the only value is -1.
     */
    private Observable<Integer> findItemPositions(final String id) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // 发出匹配条目的位置，随后发出 -1
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                    List<InfoNews> newsList = adapter.getData();
                    for (int position = 0; position < newsList.size(); position++) {
                        InfoNews news = newsList.get(position);
                        if (id.equals(news.getId())) {
                            emitter.onNext(position);
                        }
                    }
                    emitter.onNext(-1);
                }
                emitter.onNext(-1);
            }
        });
    }


    /**
     * Packs the four values under the keys that initVM reads back, so they survive re-creation of
     * the fragment.
     */
    public static InfoZoneCollectionFragment newInstance(String personId, boolean isIndex, int index, int parentHashCode) {
        InfoZoneCollectionFragment fragment = new InfoZoneCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("personId", personId);
        bundle.putBoolean("isIndex", isIndex);
        bundle.putInt("index", index);
        bundle.putInt("parentHashCode", parentHashCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finishes both the refresh and the load-more animation, since callers don't track which one
     * started the request.
     */
    private void stopLoading() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Clicks are handled by the adapter listeners set in bindEvent, so this stays empty.
     */
    @Override
    protected void processClick(View view) {
    }

    /**
     * Supplies the layout found in initView to the base class.
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Requests the next page; the result arrives through loadMoreData into handleLoadMoreResult.
     */
    @Override
    protected void onLoadMore() {
        collectPresenter.loadMore();
    }

    /**
     * Reloads from the start; the result arrives through refreshData into handleRefreshResult.
     */
    @Override
    protected void onRefresh() {
        collectPresenter.refresh();
    }

    /**
     * Creates disposables first, because the delete callback and the event handlers add to it.
     */
    @Override
    protected void bindEvent() {
        disposables = new CompositeDisposable();
        observeLiveData();
        bindRetryListener();
        // A play tap on a row is forwarded to the auto-play presenter by adapter position.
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
            public void onItemDelete(final InfoNews news) {
                // Shows a blocking loading dialog while the request runs; the failure path and the
                // code-200 path hide it.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showDialogLoading(AppUtils.getString(R.string.ih));
                }
                // The row is removed only after the server replies with code 200 for this entry's
                // id.
                collectPresenter.collectNews(news.getId(), new OnUICallback<String>() {
                    @Override
                    public void onUIFailed(int code, String message) {
                        // The try catches the exception thrown when getActivity() returns null
                        // after the fragment is detached. A blank message falls back to a generic
                        // string.
                        try {
                            if (!getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideDialogLoading();
                                String msg = message;
                                if (TextUtils.isEmpty(message)) {
                                    msg = AppUtils.getString(R.string.i4);
                                }
                                showToastMsgShort(msg);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onUISuccess(String response) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                // The reply is parsed as JSON with a numeric code field, and only
                                // 200 counts as success.
                                JSONObject jsobJson = new JSONObject(response);
                                int code = jsobJson.optInt("code");
                                if (200 == code) {
                                    if (!getActivity().isFinishing()) {
                                        if (getActivity() instanceof BaseActivity) {
                                            ((BaseActivity) getActivity()).hideDialogLoading();
                                        }
                                        // Looks the entry up again by id, because positions may
                                        // have shifted while the request ran.
                                        disposables.add(findItemPositions(news.getId())
                                                .subscribeOn(AndroidSchedulers.mainThread())// 在UI线程中处理位置结果
                                                .subscribe(new Consumer<Integer>() {
                                                    @Override
                                                    public void accept(Integer integer) throws Exception {
                                                        removeItemAndHeader(integer);
                                                    }
                                                }));
                                    }
                                } else {
                                    // A non-200 reply reuses onUIFailed with the server's msg. An
                                    // empty body or a parse error passes an empty message, so the
                                    // fallback text is shown.
                                    String msg = jsobJson.optString("msg");
                                    onUIFailed(code, msg);
                                }
                            } else {
                                onUIFailed(-1, "");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            onUIFailed(-1, "");
                        }
                    }
                });
            }
        });

        // Routes the praise clicks through the helper, with mGoodView as the +1 popup.
        ItemPraiseAdapterHelper.bindCollectionClicks(adapter, new ItemPraisePresenter(), mGoodView);


        // 移除收藏条目
        LiveEventBus.get("KEY_INFO_REMOVE_COLLECT", String.class).observe(this, newsId -> handleRemoveCollect(newsId));

        //刷新收藏列表
        LiveEventBus.get("KEY_INFO_COLLECT", String.class).observe(this, newsId -> handleCollect(newsId));

        // 评论数量增长
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, newsId -> increaseCommentCount(newsId));

        // 点赞(实现立即点赞同步)
        LiveEventBus.get("KEY_INFO_LIKE", String.class).observe(this, newsId -> markLiked(newsId));
    }

    @Override
    protected int getLayoutId() {
        return com.velvirex.android.ltty1.R.layout.b9;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Shows the loading page and requests the first page, then attaches auto-play to the list
     * built in initView.
     */
    @Override
    protected void initData() {
        showPageLoading();
        collectPresenter.refresh();
        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        autoPlayPresenter.attach(getActivity(), recyclerView);
    }

    /**
     * personId must be read here before initView builds the adapter, and collectPresenter must
     * exist before bindEvent observes it.
     */
    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        if (bundle != null) {
            personId = bundle.getString("personId");
            // Keeps the false default when the key is missing.
            isIndex = bundle.getBoolean("isIndex", isIndex);
            index = bundle.getInt("index");
            parentHashCode = bundle.getInt("parentHashCode");
        }

        collectPresenter = getViewModel(InfoZoneCollectPresenter.class);
        // Applied before any refresh, so the first request already uses it.
        collectPresenter.setCollectionOnly(isIndex);
    }


    @Override
    protected void initView() {
        // The +1 popup used by the praise helper.
        mGoodView = new GoodView(getActivity());
        mGoodView.setText("+1");
        mGoodView.setImage(getResources().getDrawable(R.drawable.e9p));

        placeholderView = findView(com.velvirex.android.ltty1.R.id.r5);
        refreshLayout = findView(com.velvirex.android.ltty1.R.id.r8);
        recyclerView = findView(R.id.xc);
        initRefreshLayout();
        // Load more stays off until a refresh returns entries.
        refreshLayout.setEnableLoadMore(false);
        // Starts with an empty list, so the handlers can read getData() before the first result
        // arrives.
        adapter = new InfoZoneCollectionAdapter(getActivity(), new ArrayList<InfoNews>(), personId);
        recyclerView.setAdapter(adapter);
        // Group names and views are looked up by adapter position, so they follow the list built
        // by assignShowDates.
        PowerGroupListener powerGroupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int i) {
                return adapter.getData().get(i).getShowDateForm();
            }

            @Override
            public View getGroupView(int i) {
                // Inflates a new header view on each call, showing the date text of the entry at
                // that position.
                View groupView = getLayoutInflater().inflate(R.layout.pw, null, false);
                ((TextView) groupView.findViewById(R.id.ly))
                        .setText(adapter.getData().get(i).getShowDateForm());
                return groupView;
            }
        };
        // The header height is 30dp converted to pixels; the LinearLayoutManager is handed to this
        // helper rather than set on recyclerView here.
        StickyRecycleviewUtil.bindStickyHeader(recyclerView, com.velvirex.android7.chartlib.view.utils.DensityUtil.dp2px(getContext(), 30), new LinearLayoutManager(getContext()), powerGroupListener);
        placeholderView.setBackgroundColor(mContext.getResources().getColor(com.velvirex.android.ltty1.R.color.grey_f7));
    }

    /**
     * Removes the entry at position and, if it was the only non-title entry for its date, that
     * date's title row too. For [title d1, A d1, B d1, title d2, C d2], removing C at 4 finds no
     * other d2 entry, so title d2 at 3 goes as well. Removing A finds B, so title d1 stays. A
     * negative or out-of-range position, such as -1 from findItemPositions, returns at once.
     */
    void removeItemAndHeader(int position) {
        List<InfoNews> newsList = adapter.getData();
        int sameCount = 0;
        if (newsList == null || position < 0 || newsList.size() <= position) {
            return;
        }
        InfoNews news = newsList.get(position);
        int count = newsList.size();
        // This loop's index is a local that shadows the tab-index field.
        for (int index = 0; index < count; index++) {
            InfoNews infoNews = newsList.get(index);
            if (infoNews.getShowDate().equals(news.getShowDate()) && !infoNews.isTitle()) {
                //将同一天的大于1 那么header保留 否则删除
                if (index != position) {
                    sameCount++;
                }
            }
        }

        // Removal is by the entry object, matched through equals.
        if (newsList.contains(news)) {
            newsList.remove(news);
        }
        adapter.notifyDataSetChanged();
        if (sameCount == 0) {//同一天只有一条
            // Scans the list after the removal, so t is the title row's current position.
            for (int t = 0; t < newsList.size(); t++) {
                InfoNews titleNews = newsList.get(t);
                if (titleNews.getShowDate().equals(news.getShowDate()) && titleNews.isTitle()) {
                    adapter.remove(t);
                    adapter.notifyItemChanged(t);
                }
            }
        }
        // An emptied list switches to the empty page, just as a refresh with no data does.
        if (newsList.size() == 0) {
            showPageEmpty(AppUtils.getString(R.string.k6));
        }
    }

    /**
     * Clears the pending position lookups and tears down the auto-play presenter.
     */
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
        super.onPause();
        updateAutoPlay(false);
    }

    /**
     * Only releases the player when the tab is hidden; becoming visible does not restart playback
     * here.
     */
    private void updateAutoPlay(boolean visible) {
        if (autoPlayPresenter != null && !visible) {
            autoPlayPresenter.releasePlayer();
        }
    }

    /**
     * May run before the auto-play presenter exists; the null check in updateAutoPlay covers that
     * case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlay(isVisibleToUser);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
