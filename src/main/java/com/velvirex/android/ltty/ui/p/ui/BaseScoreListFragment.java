/*
 * Shows a pull-to-refresh list of match scores and keeps it current, with subclasses supplying the
 * adapter, the filter type, the sport type and the request parameters. Schedule requests go
 * through ScoreListVM, and its LiveData results return to observers registered in observeEvent.
 * From there onScheduleLoaded or handleLoadError takes over, and extra responses (odds, stats,
 * static info, extends) are merged into the list through HandlerNetResultHelper. Refreshes come
 * from pull gestures, a timer event, login and logout, the app returning to the foreground, the
 * user becoming present and retry clicks. Only the first schedule response (or the cached start
 * path) sets the initialized flag that refreshData needs. Follow and unfollow go through
 * FollowedVM, and the outcome is broadcast as a MatchCollectEvent.
 */
package com.velvirex.android.ltty.ui.p.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.api.data.NotifyItemChangedEvent;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.match.FollowedResultBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.UpdateDataCallback;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baseapp.AppFrontBack;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.AnimUtil;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.common.widget.refresh.RecyclerViewNoBugLinearLayoutManager;
import com.velvirex.android.common.widget.shinebutton.ShineButton;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.common.event.MatchCollectEvent;
import com.velvirex.android.ltty.data.MatchEventFilterLeagueConfig;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.CurrMatchBean;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.match.widget.MatchBasketFootBallTab;
import com.velvirex.android.ltty.ui.p.bean.MatchEventListResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListStaticInfoResponse;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty.ui.p.vm.ScoreListVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android.utils.ClickQuitUtil;
import com.velvirex.android.widget.DividerItemDecoration;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.utils.LogUtil;

/**
 * The overridden hooks depend on one another: initVM creates the handler and view models that
 * observeEvent and bindEvent use, and initView finds the views that bindEvent attaches listeners
 * to.
 */
public abstract class BaseScoreListFragment extends BaseRefreshFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView recyclerView;
    private HomePlaceholderView placeholderView;
    private LinearLayout headerContainer;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created once in initView by createAdapter; replaceListData swaps the contents of this
     * adapter's own data list rather than setting a new list.
     */
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;//列表当前适配器
    private FilterHeaderView filterHeaderView = null;
    protected int screenWidth = 0;
    protected int tabIndex = 0;
    /**
     * -1 means no single league is set; hasLeagueFilter and getLeagueIdOrIds both treat -1 as
     * unset.
     */
    protected int leagueId = -1;//联赛id
    protected String leagueIds = null; //联赛ids
    /**
     * When true, updateSortVisibility hides the sort button whatever it is asked to do.
     */
    protected boolean needLeagueFilter = false;// 是否需要联赛筛选
    private LinearLayoutManager layoutManager;
    protected FollowedVM followedVM;
    protected MatchBasketFootBallTab sportTab;
    protected LifecycleHandler handler;
    /**
     * Static, so it is shared by every instance of every subclass; set on each follow-button click
     * to the bean of the clicked row.
     */
    static MatchScheduleScoreBean selectedScoreBean;
    /**
     * Static and shared; onDestroyView sets it back to null so a destroyed view is not held after
     * the fragment view is gone.
     */
    static ShineButton clickedShineButton;
    protected ImageView sortImageView;//排序icon
    protected ScoreListVM scoreListVM;
    /**
     * Set only by markInitialized; while false, refreshData does nothing, while loadData and
     * retryLoad still run.
     */
    private boolean initialized = false;
    /**
     * True between onResume and onStop; isPageVisible reports it.
     */
    protected boolean isResumed;

    /**
     * Kept apart from the adapter's own list; notifyMatchChanged scans this list and uses its
     * indices as adapter positions.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();//列表数据
    /**
     * Written by the schedule success observer and passed on to onScheduleLoaded.
     */
    private RefreshType lastRefreshType = null;//列表数据刷新类型


    //列表第一个可见位置
    protected int firstVisiblePosition = 0;
    //列表最后一个可见位置
    protected int lastVisiblePosition = 10;
    /**
     * Wall-clock milliseconds of the latest loadData call.
     */
    private long lastRequestTime = 0L;
    /**
     * The parameters of the last schedule request. A subclass clears it when its query (such as
     * the date) changes.
     */
    protected Map<String, Object> lastBaseDataRequest;

    /**
     * Returning true makes the base class defer data loading, and onLazyLoadBefore and
     * onLazyLoadAfter run around that deferred load.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Clears the saved filter toast for this sport and filter type. It then removes any pending
     * showTabRunnable before posting it again, so only the latest tab selection's delay decides
     * when the tab and sort icon reappear.
     */
    private void onMatchTabSelected(String viewLongName, int position) {
        MatchFilterConstants.saveFilterToast(getSportType(), getFilterType(), "");
        handler.removeCallbacks(showTabRunnable);
        handler.postDelayed(showTabRunnable, ScoreListUtil.TAB_SELECT_SHOW_DELAY);
        onTabChanged(position);
    }

    /**
     * Mode 4 and mode 5 toggle into each other. For example, with sortMode 4 a click calls
     * setSortMode(5), which swaps the icon and tab state, and then onSortModeChanged(5). In any
     * other mode the click only hides the tab and icon, and they reappear after the sort-click
     * delay.
     */
    private void onSortButtonClick(View view) {
        if (sortMode == 4) {
            setSortMode(5);
            onSortModeChanged(sortMode);
        } else if (sortMode == 5) {
            setSortMode(4);
            onSortModeChanged(sortMode);
        } else {
            hideTabWithDelay();
        }
    }

    /**
     * Refreshes silently only when this fragment's tabIndex equals the tab recorded as current in
     * MatchHomeDataManager and the subclass reports its tab visible; isCurrentTabVisible returns
     * false unless overridden.
     */
    private void onLogout(LogoutEvent event) {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatch();
        boolean isCurrentSelectedTab = isCurrentTabVisible() && tabIndex == currMatchBean.tabIndex;//当前是否是选中的tab
        if (isCurrentSelectedTab) {
            refreshData(RefreshType.NO_LOADING);
        }
    }

    /**
     * Same refresh rule as onLogout, plus the completion of a follow that was stashed while the
     * user was logged out.
     */
    private void onUserLogin(UserInfo event) {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatch();
        boolean isCurrentSelectedTab = isCurrentTabVisible() && tabIndex == currMatchBean.tabIndex;//当前是否是选中的tab
        if (isCurrentSelectedTab) {
            refreshData(RefreshType.NO_LOADING);
        }
        // Runs 1500 ms later. The match stored in AppContext by toggleFollowMatch is followed and
        // then cleared, so the stashed follow is sent once even if login fires again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MatchScheduleListItemBean matchFollowPresence = AppContext.getCurrentMatch();
                if (matchFollowPresence != null) {
                    followedVM.addFollowed(matchFollowPresence.matchId, matchFollowPresence.sportType,
                            String.valueOf(matchFollowPresence.leagueId), matchFollowPresence.getMatchTime(), matchFollowPresence.getStatus());
                    AppContext.setCurrentMatch(null);
                }
            }
        }, 1500);
    }

    /**
     * True when either a single league id is set or the id list is non-empty. For example,
     * leagueId 12 gives true, while leagueId -1 with null or "" leagueIds gives false.
     */
    public boolean hasLeagueFilter() {
        return leagueId != -1 || !TextUtils.isEmpty(leagueIds);
    }

    /**
     * A true request shows the button only when needLeagueFilter is false; any other combination
     * hides it.
     */
    private void updateSortVisibility(boolean visibility) {
        if (visibility && !needLeagueFilter) {
            setSortButtonVisible(true);
        } else {
            setSortButtonVisible(false);
        }
    }

    /**
     * The visibility checks return early, so repeated calls do not replay an animation. On show,
     * the slide-in animation is attached before the view becomes visible. On hide, the view is set
     * GONE first and then given the slide-out animation.
     */
    private void animateSortButton(boolean show) {
        if (show) {
            if (sortImageView.getVisibility() == View.VISIBLE) return;
            sortImageView.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
            updateSortVisibility(true);
        } else {
            if (sortImageView.getVisibility() == View.GONE) return;
            updateSortVisibility(false);
            Animation animOut = AnimationUtils.makeOutAnimation(mContext, true);
            sortImageView.setAnimation(animOut);

        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the icon takes no layout space when hidden.
     */
    private void setSortButtonVisible(boolean visible) {
        if (visible) {
            sortImageView.setVisibility(View.VISIBLE);
        } else {
            sortImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Posted with a delay through handler, and every caller removes it first, so at most one
     * instance is pending at a time.
     */
    private final Runnable showTabRunnable = new Runnable() {
        @Override
        public void run() {
            AnimUtil.showView(sportTab, 400, getSportType());
            if (isSortAllowed()) {
                animateSortButton(true);
            }
        }
    };

    /**
     * Sorting is offered only off tabs 1, 4 and 5, only for sport types 1 and 2, and only with no
     * league filter. For example, tabIndex 0, sport 2 and leagueId -1 give true, while tabIndex 4
     * gives false. needLeagueFilter is applied separately inside updateSortVisibility.
     */
    private boolean isSortAllowed() {
        return !(tabIndex == 5 || tabIndex == 1 || tabIndex == 4)
                && (getSportType() == 1 || getSportType() == 2)
                && !hasLeagueFilter();
    }

    /**
     * Hides the tab and sort icon at once and schedules them to return after
     * SORT_CLICK_SHOW_DELAY, replacing any show already pending.
     */
    private void hideTabWithDelay() {
        animateSortButton(false);
        AnimUtil.hideView(sportTab, 400);
        handler.removeCallbacks(showTabRunnable);
        handler.postDelayed(showTabRunnable, ScoreListUtil.SORT_CLICK_SHOW_DELAY);
    }


    /**
     * 接口更新，允许更新单条数据的子类实现
     *
     * @param event 状态更新通知事件
     */
    public void notifyMatchChanged(List<MultiItemEntity> adapterData,
                                   NotifyItemChangedEvent event,
                                   UpdateDataCallback<MatchScheduleScoreBean, NotifyItemChangedEvent> callback) {
        // Scanning runs off the main thread through RxAsyncTask, and the positions are notified on
        // the UI thread. Each bean whose match id equals the event's is handed to the callback for
        // in-place update before its row is redrawn.
        RxJavaUtils.executeTask(new RxAsyncTask<List<MultiItemEntity>, List<Integer>>(adapterData) {
            @Override
            public List<Integer> doInThread(List<MultiItemEntity> param) {
                List<Integer> notifyList = new ArrayList<>();
                for (int i = 0; i < getDataList().size(); i++) {
                    MultiItemEntity basicEntity = getDataList().get(i);
                    if (basicEntity instanceof MatchScheduleScoreBean) {
                        MatchScheduleScoreBean scheduleScoreBean = (MatchScheduleScoreBean) basicEntity;
                        if (scheduleScoreBean != null && scheduleScoreBean.match != null && event.getMatchId() == scheduleScoreBean.match.matchId) {
                            try {
                                if (callback != null) {
                                    callback.onUpdate(scheduleScoreBean, event, i);
                                }
                                // Added only after the callback returns without throwing; if the
                                // callback throws, that row is logged and not redrawn.
                                notifyList.add(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return notifyList;
            }

            @Override
            public void doInUIThread(List<Integer> result) {
                // The positions come from getDataList and are passed to the adapter unchanged, one
                // notifyItemChanged per matching row.
                if (getAdapter() != null) {
                    for (Integer position : result) {
                        getAdapter().notifyItemChanged(position);
                    }
                }
            }
        });

    }

    /**
     * 联赛选择事件处理
     */
    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig event, boolean isOds) {
    }

    /**
     * Which failures replace the list with the error page depends on the refresh type. Initial and
     * filter loads always show it. Timer and silent reloads show it only when the adapter is empty
     * and content is showing, so a background failure leaves existing rows on screen.
     */
    protected void handleLoadError(String msg, RefreshType refreshType) {
        Logan.log("scorelist--> errorMsg=" + msg + ", refreshType=" + refreshType);
        if (refreshType == RefreshType.FILTER_LOADING || refreshType == RefreshType.LOADING) {
            showPageError(msg);
        } else if (refreshType == RefreshType.PULL_LOADING) {
            if (getAdapter().getData().isEmpty() && getPlaceholderView().isContentShown()) {
                showPageError(msg);
            } else {
                showPageError(msg);
            }
        } else if (refreshType == RefreshType.TIMER_LOADING || refreshType == RefreshType.NO_LOADING) {
            if (getAdapter().getData().isEmpty() && getPlaceholderView().isContentShown()) {
                showPageError(msg);
            }
        }
    }

    /**
     * The default only removes the loading state; subclasses override it to turn the response into
     * rows, for example through replaceListData.
     */
    protected void onScheduleLoaded(MatchScheduleTodayResponse result, RefreshType refreshType) {
        hidePageLoading();
    }

    /**
     * The helper receives this fragment, so it can reach the adapter and data list through the
     * public and protected accessors.
     */
    protected void handleExtendsResult(MatchListExtendsResponse result) {
        HandlerNetResultHelper.mergeExtendsResponse(this, result);
    }

    /**
     * 合并赔率信息到主列表中
     */
    protected void handleOdsResult(MatchListOdsResponse result) {
        HandlerNetResultHelper.mergeOdsResponse(this, result);
    }

    /**
     * 合并技术统计结果到主列表中
     */
    protected void handlePeriodAndStatsResult(MatchListPeriodAndStatsResponse result) {
        HandlerNetResultHelper.mergePeriodAndStatsResponse(this, result);
    }


    /**
     * 合并静态信息到主列表中
     *
     * @param result 静态信息接口结果
     */
    protected void handleStaticInfoResult(MatchListStaticInfoResponse result) {
        HandlerNetResultHelper.mergeStaticInfoResponse(this, result);
    }

    /**
     * sportTab is null until initView has run, so calls made before that are ignored.
     */
    public void setTabState(int filterType) {
        if (sportTab != null) {
            sportTab.setViewState(filterType);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh always reloads with PULL_LOADING, whether or not the fragment is
        // initialized.
        loadData(RefreshType.PULL_LOADING);
    }

    protected void refreshWithoutLoading() {
        loadData(RefreshType.NO_LOADING);
    }

    /**
     * 网络请求所有数据
     */
    protected void loadData(RefreshType refreshType) {
        // Only a filter load shows the full-page loader here; other types keep the current list
        // visible while the request runs.
        if (refreshType == RefreshType.FILTER_LOADING) {
            showPageLoading();
        }
        lastRequestTime = System.currentTimeMillis();
        Logan.log("scorelist--> loadNetData, leagueId:" + leagueId + ", refreshType:" + refreshType + ", isInit:" + initialized);
        // A fresh map is built for each request and kept in lastBaseDataRequest before the call,
        // so subclasses can later compare it with the parameters that produced the response.
        lastBaseDataRequest = createRequestParams();
        scoreListVM.requestMatchList(lastBaseDataRequest, refreshType, getFilterType());
    }

    /**
     * 加载比分额外的数据
     */
    protected void loadExtraData(RefreshType refreshType) {
        // Each request gets its own map from createRequestParams, so one request cannot change the
        // other's parameters.
        scoreListVM.requestPeriodStats(createRequestParams(), refreshType);
        scoreListVM.requestOds(createRequestParams(), refreshType);
    }

    /**
     * Calls are ignored until the first schedule response, success or error, or the cached path
     * has marked the fragment initialized.
     */
    @CallSuper
    public void refreshData(RefreshType refreshType) {
        // Calls are dropped while initialized is false, so timer, login and logout refreshes that
        // arrive before the first response do nothing.
        if (initialized) {
            if (refreshType == RefreshType.FILTER_LOADING) {
                showPageLoading();
                loadData(refreshType);
            } else {
                loadData(refreshType);
            }
        }
    }

    /**
     * 点击重试加载
     */
    public void retryLoad() {
        // Skips the initialized gate and always shows the loader, because it is reached from the
        // error page.
        showPageLoading();
        loadData(RefreshType.LOADING);
    }

    /**
     * Allowed only when the saved main-tab selection is 0, and then only when more than 15000 ms
     * have passed since lastRefreshTime. For example, lastRefreshTime 100000 and now 110000 gives
     * 10000, which returns false; now 116000 returns true. Exactly 15000 also returns false.
     */
    protected boolean shouldRefreshOnTimer() {
        int position = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1);
        if (position != 0) return false;
        if (lastRefreshTime == 0) return true;
        long now = System.currentTimeMillis();
        return now - lastRefreshTime > 15000L;
    }

    /**
     * 比分定时器刷新数据
     */
    protected long lastRefreshTime = System.currentTimeMillis();

    /**
     * Refreshes only when the current match tab in MatchHomeDataManager has this fragment's sport
     * type and tab index. lastRefreshTime is updated before refreshData, so the next 15 s of timer
     * events are skipped even if refreshData drops the call.
     */
    Observer<TimeToRefreshScoreDataEvent> refreshTimerObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent event) {
            if (event != null && shouldRefreshOnTimer()) {
                CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatch();
                if (currMatchBean.sportType == getSportType() && tabIndex == currMatchBean.tabIndex) {//判断如果是当前显示的tab才刷新
                    lastRefreshTime = System.currentTimeMillis();
                    refreshData(RefreshType.TIMER_LOADING);
                }
            }
        }
    };

    @Override
    @CallSuper
    protected void initVM() {
        // The handler is created here, so initVM must run before anything posts the tab runnable
        // or the delayed login follow.
        handler = new LifecycleHandler(this);
        scoreListVM = getViewModel(ScoreListVM.class);
        followedVM = getViewModel(FollowedVM.class);
        // Both view models are given this fragment as owner right after they are obtained.
        scoreListVM.setOwner(this);
        followedVM.setOwner(this);
    }

    @Override
    @CallSuper
    protected void initView() {
        // Caches the screen width and finds the header, refresh layout and placeholder before the
        // list is built.
        screenWidth = DisplayUtil.getScreenWidth(getContext());
        headerContainer = (LinearLayout) findView(com.velvirex.android.ltty.R.id.ri5);
        refreshLayout = (SmartRefreshLayout) findView(com.velvirex.android.ltty.R.id.r8);
        placeholderView = (HomePlaceholderView) findView(com.velvirex.android.ltty.R.id.r5);
        filterHeaderView = createFilterHeader();
        if (filterHeaderView != null) {
            try {
                // Clears the container first so only one filter header is present; any exception
                // while adding it is swallowed and the page goes on without a header.
                headerContainer.removeAllViews();
                headerContainer.addView(filterHeaderView);
            } catch (Exception e) {

            }
        }
        initRefreshLayout();

        recyclerView = (RecyclerView) findView(com.velvirex.android.ltty.R.id.xc);

        // Change animations are turned off so notifyItemChanged on live score updates redraws a
        // row in place without a cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            // 禁用局部更新动画
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = createAdapter();
        adapter.setOnItemChildClickListener(this);
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip some re-layout work.
        recyclerView.setHasFixedSize(true);

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();

        // A subclass may return null from createItemDecoration to have no spacing between rows.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
        sortImageView = (ImageView) findView(com.velvirex.android.ltty.R.id.ri0);
        sportTab = (MatchBasketFootBallTab) findView(com.velvirex.android.ltty.R.id.ria);

        sportTab.setSportType(getSportType());
        if (placeholderView != null) {
            placeholderView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Applies the same tab, sport and league-filter rule as isSortAllowed at start-up, without
        // animation.
        if ((tabIndex == 5 || tabIndex == 1 || tabIndex == 4) || (getSportType() != 1 && getSportType() != 2)) {
            updateSortVisibility(false);
        } else {
            if (!hasLeagueFilter()) {
                updateSortVisibility(true);
            } else {
                updateSortVisibility(false);
            }
        }

    }

    @Override
    protected void getIntentData() {
        // Missing arguments leave the field defaults; a bundle without "index" gives tabIndex 0,
        // and a missing "league_id" gives -1.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("index");
            leagueId = bundle.getInt("league_id", -1);
            leagueIds = bundle.getString("league_ids", null);
            needLeagueFilter = bundle.getBoolean("isNeedLeagueFilter", false);
        }
    }

    /**
     * 排序列表
     */
    protected List<MultiItemEntity> sortList(List<MultiItemEntity> dataList) {
        // League ordering is delegated to the shared LeagueSortHelper, which receives this
        // fragment for context.
        return sortHelper.sortByLeague(this, dataList);
    }

    /**
     * Always clears the loading state, and shows the empty page only when the adapter holds no
     * rows.
     */
    protected void showEmptyIfNeeded() {
        hidePageLoading();
        if (getAdapter().getData().isEmpty()) {
            showPageEmpty("");
        }
    }

    @MainThread
    protected void replaceListData(List<MultiItemEntity> dataList, RefreshType refreshType) {
        getAdapter().getData().clear();
        if (dataList != null)
            getAdapter().getData().addAll(dataList);
        notifyAdapterChanged();
        showEmptyIfNeeded();
    }

    /**
     * Each branch calls notifyDataSetChanged, so the whole visible list is rebound.
     */
    protected void notifyAdapterChanged() {
        if (layoutManager != null) {
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            if (start != end && end != 0) {
                getAdapter().notifyDataSetChanged();
            } else {
                getAdapter().notifyDataSetChanged();
            }
        } else {
            getAdapter().notifyDataSetChanged();
        }
    }

    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public String getTimeString() {
        return TimeUtils.getCurrentTimeString();
    }

    protected void onSortModeChanged(int mode) {
    }

    @Override
    @CallSuper
    protected void observeEvent() {
        // Each observer is registered with this fragment as lifecycle owner, so delivery follows
        // the fragment's lifecycle.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, refreshTimerObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, loginObserver);
        // Follow-state changes from any list, including this one, come back through this channel
        // to collectHelper.
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, collectHelper.getCollectObserver());
        LiveEventBus.get("key_MatchEventFilterLeagueConfigOds", MatchEventFilterLeagueConfig.class).observe(this, odsLeagueFilterObserver);
        // On return to the foreground, the list reloads silently through loadData, bypassing the
        // initialized gate.
        LiveEventBus.get("key_app_front_or_back", AppFrontBack.class).observe(this, new Observer<AppFrontBack>() {
            @Override
            public void onChanged(AppFrontBack appFrontBack) {
                if (appFrontBack.isFront()) {
                    loadData(RefreshType.NO_LOADING);
                }
            }
        });

        // The home sort event triggers a filter reload with the full-page loader, but only for
        // sport type 1.
        LiveEventBus.get("key_home_sort_event", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (getSportType() == 1) {
                    loadData(RefreshType.FILTER_LOADING);
                }
            }
        });

        // On success, the refresh animation ends, the fragment is marked initialized and the list
        // is made visible again after any earlier showPageError. The refresh type is then taken
        // from the tag, or LOADING when the tag is not a RefreshType.
        scoreListVM.scheduleToday.observe(this, new LiveDataObserver<MatchScheduleTodayResponse>() {
            @Override
            public void onSuccess(MatchScheduleTodayResponse result) {
                getRefreshLayout().finishRefresh();
                markInitialized();
                lastRefreshTime = System.currentTimeMillis();
                recyclerView.setVisibility(View.VISIBLE);
                if (String.valueOf(getTag()).equals(RefreshType.PULL_LOADING.toString())) {
                    //do nothing
                } else if (String.valueOf(getTag()).equals(RefreshType.FILTER_LOADING.toString())) {
                    //do nothing
                }
                if (getTag() != null && getTag() instanceof RefreshType) {
                    lastRefreshType = (RefreshType) getTag();

                } else {
                    lastRefreshType = RefreshType.LOADING;
                }
                onScheduleLoaded(result, lastRefreshType);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                // Errors also mark the fragment initialized, so later refreshData calls are not
                // blocked by a failed first load.
                hidePageLoading();
                getRefreshLayout().finishRefresh();
                markInitialized();
                RefreshType refreshType;
                if (getTag() != null && getTag() instanceof RefreshType) {
                    refreshType = (RefreshType) getTag();
                } else {
                    refreshType = RefreshType.LOADING;
                }
                handleLoadError(msg, refreshType);
            }
        });
        followedVM.followedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onSuccess(FollowedResultBean result) {
                hideDialogLoading();
                // The resource string is shown only for status 1, sport 1 or 2, and a match time
                // more than 300000 ms (5 minutes) ahead; for example, a start 600000 ms away
                // qualifies. Any other case shows the plain success toast.
                if (result.matchStatus == 1 && ((result.machtTime - System.currentTimeMillis()) > 5 * 60 * 1000)) {
                    if (result.sportType == 1 || result.sportType == 2) {
                        ToastUtils.show(getString(com.velvirex.android.ltty.R.string.h5));
                    } else {
                        ToastUtils.show("关注成功");
                    }
                } else {
                    ToastUtils.show("关注成功");
                }
                // Broadcasts the follow with flag 1, so every list observing the channel can
                // update that match's follow state.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(result.matchId, 1, result.sportType));
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("关注失败");
            }
        });
        followedVM.cancelResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                hideDialogLoading();
                // The Integer result goes into the event's first slot, the one that carries the
                // match id on follow, with flag 0 and this fragment's sport type.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(result, 0, getSportType()));
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }
        });

        // Errors in the extra-data streams below are ignored, so rows keep whatever data they
        // already had.
        scoreListVM.staticInfoData.observe(this, new LiveDataObserver<MatchListStaticInfoResponse>() {
            @Override
            public void onSuccess(MatchListStaticInfoResponse result) {
                handleStaticInfoResult(result);
            }

            @Override
            public void onError(int code, @Nullable String msg) {

            }
        });

        scoreListVM.periodAndStatsData.observe(this, new LiveDataObserver<MatchListPeriodAndStatsResponse>() {
            @Override
            public void onSuccess(MatchListPeriodAndStatsResponse result) {
                handlePeriodAndStatsResult(result);
            }

            @Override
            public void onError(int code, @Nullable String msg) {

            }
        });


        scoreListVM.oddsData.observe(this, new LiveDataObserver<MatchListOdsResponse>() {
            @Override
            public void onSuccess(MatchListOdsResponse result) {
                handleOdsResult(result);
            }

            @Override
            public void onError(int code, @Nullable String msg) {

            }
        });

        scoreListVM.extendsData.observe(this, new LiveDataObserver<MatchListExtendsResponse>() {
            @Override
            public void onSuccess(MatchListExtendsResponse result) {
                handleExtendsResult(result);
            }

            @Override
            public void onError(int code, @Nullable String msg) {

            }
        });

        scoreListVM.eventListData.observe(this, new LiveDataObserver<MatchEventListResponse>() {
            @Override
            public void onSuccess(MatchEventListResponse result) {
                // Redraws only when the adapter already has rows; an empty list stays as it is.
                if (getAdapter() != null && getAdapter().getData().size() > 0) {
                    notifyAdapterChanged();
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {

            }
        });


    }

    /**
     * Subclasses override this to choose the cached start path in initData and to show content in
     * onLazyLoadAfter.
     */
    protected boolean isDataCached() {
        return false;
    }

    protected void loadCachedData() {

    }

    /**
     * Public so that a subclass or helper can open the refreshData gate, as the cached start path
     * does.
     */
    public void markInitialized() {
        initialized = true;
    }

    @Override
    protected void bindEvent() {
        // Tab selections reschedule the delayed show of the tab and sort icon and then call
        // onTabChanged.
        sportTab.setOnMatchTabSelectedListener((view, types) -> onMatchTabSelected(view, types));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                getScrollOffset();
                screenWidth = screenWidth;
                //获取可视范围内的item
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // The +1 makes lastVisiblePosition an exclusive end. For example, rows 3 to 8 on
                // screen give first 3 and last 9.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition() + 1;

            }
        });
        // Any component can end this fragment's pull-refresh animation by posting the exact string
        // "overRefresh" on this key.
        LiveEventBus.get("overRefresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String o) {
                if (o.equals("overRefresh")) {
                    refreshLayout.finishRefresh();
                }
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击刷新逻辑
                retryLoad();
            }
        });
        if (sortImageView != null) {
            // Attached only when the sort icon exists in the layout; the click runs
            // onSortButtonClick.
            sortImageView.setOnClickListener(this::onSortButtonClick);
            VibratorManager.INSTANCE.bindVibrate(sortImageView, sportTab);
        }
    }

    @Override
    protected final void initData() {
        if (!isDataCached()) {
            showPageLoading();
            loadData(RefreshType.LOADING);
        } else {
            markInitialized();
            loadCachedData();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.velvirex.android.ltty.R.layout.ez7;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing pending follow-status work stops it from touching list views that are being
        // destroyed.
        if (collectHelper != null && collectHelper.getDisposables() != null) {
            collectHelper.getDisposables().clear();
        }
        clickedShineButton = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tab-show runnable and the delayed login follow, so none of them runs
        // after the fragment is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    protected List<MultiItemEntity> getDataList() {
        return dataList;
    }


    /**
     * 创建公共的Header,有些页面可能不存在使用Header
     */
    public FilterHeaderView createFilterHeader() {
        return null;
    }

    /**
     * 创建适配器
     */
    protected abstract BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter();


    /**
     * 创建公共的ItemDeco
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Dividers are shown before the first row, between rows and after the last row, using a 4
        // dp value converted to pixels.
        return new DividerItemDecoration(0, DisplayUtil.dpToPx(4), 0, 0, 0)
                .setShowFirstDivider(true)
                .setShowLastDivider(true)
                .setShowInnerDivider(true);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps are dropped before any click handling.
        if (ClickQuitUtil.isFastClick()) return;
        if (view.getId() == com.velvirex.android.ltty.R.id.rn4) {
            if (view instanceof ShineButton) {
                // Remembered in the shared static field before the follow toggle is sent.
                clickedShineButton = (ShineButton) view;
            }
            MultiItemEntity data = getAdapter().getItem(position);
            if (data instanceof MatchScheduleScoreBean) {
                selectedScoreBean = ((MatchScheduleScoreBean) data);
                int clickId = view.getId();
                if (clickId == com.velvirex.android.ltty.R.id.rn4) {
                    // 关注、取消关注
                    MatchScheduleScoreBean scoreBean = selectedScoreBean;
                    toggleFollowMatch(scoreBean.getMatch());
                }
            }
        } else if (view.getId() == com.velvirex.android.ltty.R.id.r9o) {//点击进入详情页
            // The row tap uses the adapter passed to the listener to find the item, and opens the
            // match page with this fragment's sport type.
            Object object = adapter.getItem(position);
            if (object instanceof MatchScheduleScoreBean) {
                MatchScheduleScoreBean scheduleScoreBean = (MatchScheduleScoreBean) object;
                //跳转直播页
                RouterIntent.startMatchActivity(mContext, scheduleScoreBean.match.matchId, getSportType());
                if (getSportType() == 1) {
                    // Clicked matches are recorded only for sport type 1.
                    MatchAdapterHelper.recordClickedMatch(scheduleScoreBean.match);
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    protected void collectMatchList(List<MatchScheduleListItemBean> list) {
        collectHelper.loadAttentionMatches(this, list);
    }


    /**
     * With no logged-in user, the login screen opens with request code 3003 for an unfollowed
     * match and 3004 for a followed one. The match is stored in AppContext so onUserLogin can
     * follow it after login. With a user, focus 0 sends a follow and any other value sends an
     * unfollow, and the followedVM observers close the loading dialog.
     */
    private void toggleFollowMatch(MatchScheduleListItemBean match) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), match.getFocus() == 0 ? 3003 : 3004);
            AppContext.setCurrentMatch(match);
        } else {
            showDialogLoading();
            if (match.focus == 0) {
                followedVM.addFollowed(match.matchId, match.sportType, String.valueOf(match.leagueId), match.getMatchTime(), match.getStatus());
            } else {
                followedVM.cancelFollowed(match.matchId, match.sportType);
            }
        }

    }

    /**
     * Kept as fields so that the same observer instances are the ones registered in observeEvent.
     */
    private Observer<LogoutEvent> logoutObserver = event -> onLogout(event);
    private Observer<UserInfo> loginObserver = event -> onUserLogin(event);
    /**
     * Created at field initialization with this fragment, before any lifecycle hook runs.
     */
    private MatchCollectHelper collectHelper = new MatchCollectHelper(this);

    /**
     * Forwards non-null configs to onLeagueConfigChanged with isOds false; the odds observer
     * below, registered in observeEvent, passes true.
     */
    public Observer<MatchEventFilterLeagueConfig> leagueFilterObserver = new Observer<MatchEventFilterLeagueConfig>() {
        @Override
        public void onChanged(MatchEventFilterLeagueConfig eventFilterLeagueConfig) {
            if (eventFilterLeagueConfig != null)
                BaseScoreListFragment.this.onLeagueConfigChanged(eventFilterLeagueConfig, false);
        }
    };

    Observer<MatchEventFilterLeagueConfig> odsLeagueFilterObserver = new Observer<MatchEventFilterLeagueConfig>() {
        @Override
        public void onChanged(MatchEventFilterLeagueConfig eventFilterLeagueConfig) {
            if (eventFilterLeagueConfig != null)
                BaseScoreListFragment.this.onLeagueConfigChanged(eventFilterLeagueConfig, true);
        }
    };


    /**
     * 父类通知筛选类型发生改变回调
     */
    public void onFilterTypeChanged(int type) {
        // Updates the tab state first, and then the sort mode when the icon exists; setSortMode
        // sets the tab state again with the same value.
        LogUtil.log("printFilterType:" + type);
        setTabState(type);
        if (sortImageView != null) {
            setSortMode(type);
        }
    }

    /**
     * Modes 1, 2, 4 and 5 are stored with their own icons; any other value is stored as 3 with the
     * default icon. The tab state receives the value passed in rather than the stored one, so
     * setSortMode(7) leaves sortMode 3 and calls setTabState(7).
     */
    public void setSortMode(int mode) {

        if (mode == 1) {
            sortMode = mode;
            sortImageView.setImageResource(com.velvirex.android.ltty.R.drawable.e22);
        } else if (mode == 2) {
            sortMode = mode;
            sortImageView.setImageResource(com.velvirex.android.ltty.R.drawable.e2c);
        } else if (mode == 4) {
            sortMode = mode;
            sortImageView.setImageResource(com.velvirex.android.ltty.R.drawable.e2v);
        } else if (mode == 5) {
            sortMode = mode;
            sortImageView.setImageResource(com.velvirex.android.ltty.R.drawable.e21);
        } else {
            //默认排序
            sortMode = 3;
            sortImageView.setImageResource(com.velvirex.android.ltty.R.drawable.e2z);
        }
        setTabState(mode);
    }

    /**
     * Starts at 1 until setSortMode or onFilterTypeChanged changes it.
     */
    public int sortMode = 1;

    /**
     * Estimates the pixel offset by treating every row as the height of the first visible one. For
     * example, first row 5, height 200 and top -50 give 5*200+50 = 1050. Returns 0 when that row
     * has no view.
     */
    protected int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstItem);
        if (view != null) {
            return firstItem * view.getHeight() - view.getTop();
        }
        return 0;
    }

    private LeagueSortHelper sortHelper = new LeagueSortHelper();

    public int getLeagueId() {
        return leagueId;
    }

    public abstract int getFilterType();

    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public void showPageEmpty(@org.jetbrains.annotations.Nullable String msg) {
        super.showPageEmpty(msg);
    }

    @Override
    public void showPageError(@org.jetbrains.annotations.Nullable String msg) {
        // INVISIBLE hides the rows but keeps their layout space; the schedule success observer
        // sets the list visible again.
        recyclerView.setVisibility(View.INVISIBLE);
        super.showPageError(msg);
    }

    public String getLeagueIds() {
        return leagueIds;
    }

    public
    @NonNull
    String getLeagueIdOrIds() {
        // The id list wins when it is non-empty; otherwise the single id is returned as text, so
        // no filter gives "-1".
        if (!TextUtils.isEmpty(leagueIds))
            return leagueIds;
        else
            return String.valueOf(leagueId);
    }

    @Override
    public void userPresent() {
        super.userPresent();
        // The list reloads silently whenever the base class reports the user present, without the
        // initialized gate.
        loadData(RefreshType.NO_LOADING);
    }

    protected Map<String, Object> createRequestParams() {
        // Returns a new empty map on each call; subclasses add their query fields by overriding
        // it.
        return new HashMap<>();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onLazyLoadAfter() {
        // Only the cached start path swaps the placeholder to content after the lazy load, because
        // the network path does this from its response.
        if (isDataCached()) {
            View view = findViewById(com.velvirex.android.baselib.R.id.r5);
            if (view != null && view instanceof PlaceholderView) {
                ((PlaceholderView) view).showContent();
            }
        }
    }

    @Override
    protected void onLazyLoadBefore() {
        // Before the lazy load, the placeholder found by the base library id gets a transparent
        // background and shows its loading state.
        View view = findViewById(com.velvirex.android.baselib.R.id.r5);
        if (view != null && view instanceof PlaceholderView) {
            view.setBackgroundColor(Color.TRANSPARENT);
            ((PlaceholderView) view).showLoading();
        }
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    protected boolean isCurrentTabVisible() {
        // Returning false here turns off the login and logout refresh until a subclass overrides
        // it.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Whether the page is resumed, i.e. on screen.
     */
    protected boolean isPageVisible() {
        return isResumed;
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();

    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * Types 1 and 2 are the only ones that allow the sort button.
     */
    public abstract int getSportType();

    protected void onTabChanged(int position) {
    }

}
