/*
 * Shows hot matches in a pull-to-refresh list with sticky date headers, loaded through HotMatchVM
 * and kept current by timer, login/logout, status-push and follow events. initVM creates the view
 * models and handler, initView builds the list, observeEvent registers the observers, and initData
 * or pull-to-refresh calls loadData, whose result reaches onDataLoaded through matchesLiveData.
 * Two flags are shared across these paths: refreshPending decides whether the next loaded list is
 * fully rebound and scrolled to today's match, and viewReady blocks refreshWithType until the
 * first load has answered. Follow taps go through FollowedVM, whose results are broadcast as
 * MatchCollectEvent and mapped back to a row by a background position scan.
 */
package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.match.FollowedResultBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.WrapContentLinearLayoutManager;
import com.velvirex.android.common.widget.sticky.PowerfulStickyDecoration;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchCollectEvent;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.ui.match.manager.CurrMatchBean;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;
import com.velvirex.android.ltty.ui.p.vm.HotMatchVM;
import com.velvirex.android.ltty.ui.p.vm.MergeDataUtil;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android.utils.ClickQuitUtil;
import com.velvirex.android.widget.DividerItemDecoration;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HotMatchListFragment extends BaseRefreshFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the position-scan subscriptions started by matchCollectObserver; each removes itself
     * when done, and onDestroyView clears the rest.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected ImageView bannerImage;
    protected FollowedVM followedVM;
    /**
     * Starts at construction time rather than zero, so a timer tick within the first 20 seconds
     * does not trigger a refresh.
     */
    protected long lastRefreshTime = System.currentTimeMillis();
    /**
     * Tab index from the arguments, defaulting to 0; the timer, login and logout handlers compare
     * it with CurrMatchBean.tabType so that only the active tab reloads.
     */
    protected int index = 0;
    private MatchLib matchLib;
    /**
     * Backing list handed to the adapter in initView; updatePsStatus and observeMatchPosition read
     * it through getDataList while onDataLoaded writes adapter.getData(), so their positions agree
     * only while the adapter holds this same list.
     */
    private List<MultiItemEntity> dataList = new ArrayList();
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HomePlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by the first success or error from matchesLiveData; until then refreshWithType ignores
     * every request.
     */
    private boolean viewReady = false; // 标记视图是否已准备好
    private HotMatchVM hotMatchVM;
    private int todayPosition = -1; // 今日比赛的位置
    private LifecycleHandler lifecycleHandler = null;
    private boolean refreshPending = false; // 标记下次数据返回后是否需要滚动到今日位置
    /**
     * Result of the last scroll check, posted on the SCORE_HOT_TODAY_FLAG bus key.
     */
    private boolean showTodayButton = false;
    /**
     * Timer-driven reload: it runs only when isRefreshNeeded passes, the current match bean has
     * flag -1 and its tabType equals this tab's index. lastRefreshTime is stamped before the
     * request, so another tick within 20 seconds is skipped even if no response has arrived yet.
     */
    Observer<TimeToRefreshScoreDataEvent> timeToRefreshObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
            if (timeToRefreshScoreDataEvent != null && isRefreshNeeded()) {
                CurrMatchBean matchBean = MatchHomeDataManager.getInstance().getCurrMatch();
                if (matchBean.flag == -1 && index == matchBean.tabType) {
                    lastRefreshTime = System.currentTimeMillis();
                    refreshWithType(RefreshType.TIMER_LOADING);
                }
            }
        }
    };

    /**
     * Builds the sticky header decoration, using each row's match date as the group name and as
     * the header text; the header height is 30 dp converted to pixels.
     */
    private PowerfulStickyDecoration createStickyDecoration() {
        PowerGroupListener groupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {

                // Positions out of range, rows that are not HotMatchScoreBean, or a null adapter
                // all yield an empty group name.
                String matchDate = "";
                if (position >= 0 && adapter != null && position < adapter.getData().size()) {
                    try {
                        if (adapter.getData().get(position) instanceof HotMatchScoreBean) {
                            matchDate = (((HotMatchScoreBean) adapter.getData().get(position)).getMatchDate());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return matchDate;
            }

            @Override
            public View getGroupView(int position) {
                // Inflates a new header view on each call; the cast below treats the layout root
                // as a TextView.
                View view = getLayoutInflater().inflate(
                        R.layout.evh,
                        null, false);

                if (position >= 0 && adapter != null && position < adapter.getData().size()) {
                    try {
                        if (adapter.getData().get(position) instanceof HotMatchScoreBean) {
                            String matchDate = (((HotMatchScoreBean) adapter.getData().get(position)).getMatchDate());
                            ((TextView) view).setText(matchDate);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return view;
            }


        };

        // Caching is turned off, so headers are rebuilt from getGroupView instead of being
        // reused.
        return PowerfulStickyDecoration.Builder.init(groupListener).setGroupHeight(DensityUtil.dip2px(getContext(), 30.0f)).setCacheEnable(false).build();
    }

    /**
     * 调度滚动到今日位置的任务，延迟60毫秒后执行
     */
    private void scheduleScrollToToday() {
        // Without a handler, set in initVM, nothing is scheduled and no scroll happens.
        if (lifecycleHandler != null) {
            lifecycleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 遍历数据找到今日比赛位置
                    if (adapter != null && !adapter.getData().isEmpty()) {
                        todayPosition = -1; // 重置位置

                        // Holds the last today match with status 3 found before the scan stops; it
                        // stays 0 if there is none, so the fallback scrolls to the top.
                        int recentIndex = 0; // 今日状态为3的比赛索引（未找到状态为2的比赛时使用）
                        int currentIndex = 0; // 当前遍历的索引
                        for (MultiItemEntity o : adapter.getData()) {
                            // Every adapter item is cast to HotMatchScoreBean here, so the list is
                            // expected to contain only that type.
                            HotMatchScoreBean dayRowBean = (HotMatchScoreBean) o;
                            // Rows without a match are skipped but still advance currentIndex.
                            if (dayRowBean.match == null) {
                                currentIndex++;
                                continue;
                            }

                            MatchScheduleListItemBean scheduleBean = dayRowBean.match;

                            // Both dates are formatted as yyyy-MM-dd, so any time on the same
                            // calendar day matches. For example, rows 4 and 7 are today's matches
                            // with status 3 and row 9 is today's match with status 2: the loop
                            // stops at 9. Without row 9 the result would be 7.
                            String todayKey = TimeUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
                            String matchDateKey = TimeUtil.formatTime(scheduleBean.matchTime, "yyyy-MM-dd");

                            // 检查是否是今日比赛（仅使用yyyy-MM-dd格式比较日期）
                            if (todayKey.equals(matchDateKey)) {
                                if (scheduleBean.status == 3) {
                                    recentIndex = currentIndex;
                                }
                            }
                            // 检查是否是今日比赛
                            if (todayKey.equals(matchDateKey)) {
                                if (scheduleBean.status == 2) {
                                    todayPosition = currentIndex;
                                    // The first today match with status 2 wins, and the loop stops
                                    // without advancing currentIndex.
                                    break;
                                }
                            }


                            currentIndex++;
                        }

                        // 如果没有找到今日状态为2的比赛，使用备选位置
                        if (todayPosition == -1) {
                            todayPosition = recentIndex;
                        }

                    }

                    // Runs even when the list is empty; scrollToTodayPosition then returns false
                    // without moving.
                    scrollToTodayPosition();
                }
            }, 60);
        }
    }

    private RecyclerView.ItemDecoration createDividerDecoration() {
        // Adds 6 dp dividers in the bg_f8faff colour before the first row, between rows and after
        // the last row.
        return new DividerItemDecoration(AppUtils.getColor(R.color.bg_f8faff), DisplayUtil.dpToPxCompat(6.0f), 0, 0, 0)
                .setShowFirstDivider(true).setShowLastDivider(true).setShowInnerDivider(true);
    }

    @SuppressLint("CheckResult")
    private void onDataLoaded(List<HotMatchScoreBean> list) {
        if (list != null && list.size() > 0) {
            // Replaces the adapter contents in place rather than swapping the list, so the adapter
            // keeps the same list reference.
            adapter.getData().clear();
            adapter.getData().addAll(list);


            // True after initData or a pull-to-refresh: the list is fully rebound and then
            // scrolled to today after a short delay. Timer and login reloads leave it false, so
            // the user's scroll position is kept.
            if (refreshPending) {
                refreshPending = false; // 使用 refreshPending 区分首次加载/下拉刷新和普通刷新
                adapter.notifyDataSetChanged();
                scheduleScrollToToday();
            } else {
                if (layoutManager != null) {
                    // LinearLayoutManager reports -1 for both positions when nothing is visible,
                    // which falls into the full-refresh branch below. With rows 3 to 8 visible,
                    // the range update covers 6 rows with the "preload" payload.
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();

                    // 检查可见区域是否有效
                    if (firstVisible == lastVisible || lastVisible == 0) {
                        // 可见区域无效，使用全量刷新
                        adapter.notifyDataSetChanged();
                    } else {
                        // 有效的可见区域，增量更新
                        adapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1, "preload");
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }


        } else {
            // 列表为空，重置今日位置

            todayPosition = -1;

            // refreshPending is not cleared on this path, so the next non-empty list still gets
            // the full rebind and the scroll to today.
            showPageEmpty();
        }
    }

    /**
     * Method-reference wrappers give LiveEventBus a stable observer instance bound to this
     * fragment's lifecycle.
     */
    private Observer<LogoutEvent> logoutObserver = event -> onLogoutEvent(event);

    /**
     * Only the active tab reloads, with NO_LOADING; refreshWithType still drops the call if the
     * view is not ready.
     */
    private void onLogoutEvent(LogoutEvent event) {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatch();
        if (index == currMatchBean.tabType) {
            //退出登录刷新数据
            refreshWithType(RefreshType.NO_LOADING);
        }
    }

    private Observer<UserInfo> userLoginObserver = userInfo -> onUserLoginEvent(userInfo);

    private void onUserLoginEvent(UserInfo userInfo) {
        CurrMatchBean currMatchBean = MatchHomeDataManager.getInstance().getCurrMatch();
        if (index == currMatchBean.tabType) {
            //登录成功刷新数据
            refreshWithType(RefreshType.NO_LOADING);
        }
    }


    /**
     * Shared by all four sport status keys. It is registered with observeForever, so it is not
     * lifecycle-bound and is removed explicitly in onDestroyView.
     */
    private Observer<PsStatus> psStatusObserver = new Observer<PsStatus>() {
        @Override
        public void onChanged(PsStatus status) {
            if (status != null) {
                updatePsStatus(status);
            }
        }
    };


    /**
     * A copy of the list is taken here, and the scan runs on whatever thread subscribes.
     */
    private Observable<Integer> observeMatchPosition(final long matchId) {
        // The copy is taken on the calling thread when the Observable is built; with subscribeOn
        // in matchCollectObserver, the scan itself runs on the IO scheduler.
        List list = new ArrayList(getDataList());
        return Observable.create(emitter ->
                HotMatchListFragment.findMatchPosition(list, matchId, emitter));
    }

    /**
     * Emits the index of every row whose match id equals matchId, then -1, then completes;
     * updateCollectState treats -1 as no match and ignores it.
     */
    private static void findMatchPosition(List list, long matchId, ObservableEmitter emitter) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            MultiItemEntity item = (MultiItemEntity) list.get(i);
            if (item instanceof HotMatchScoreBean) {
                // A HotMatchScoreBean with a null match would throw here; the error reaches the
                // subscriber's error handler, which logs it.
                if ((((HotMatchScoreBean) item).getMatch()).matchId == matchId) {
                    emitter.onNext(i);
                }
            }
        }
        emitter.onNext(-1);
        emitter.onComplete();
    }


    /**
     * Finds the first row for the pushed match id, copies in the pushed time, status code, label
     * and status, then rebinds that row and stops searching.
     */
    private void updatePsStatus(PsStatus psStatus) {
        if (psStatus == null) {
            return;
        }

        if (getDataList() == null) {
            return;
        }

        for (int i = 0; i < getDataList().size(); i++) {

            MultiItemEntity abstractExpandableItem = getDataList().get(i);
            if (abstractExpandableItem instanceof HotMatchScoreBean) {
                HotMatchScoreBean hotMatchScoreBean = (HotMatchScoreBean) abstractExpandableItem;
                if (hotMatchScoreBean == null || hotMatchScoreBean.match == null) {
                    continue;
                }
                if (psStatus.getMatchId() == hotMatchScoreBean.match.matchId) {
                    try {

                        // Stale pushes are ignored: with a stored timePlayed of 45 and an incoming
                        // 44, nothing is copied, but the row is still notified.
                        if (hotMatchScoreBean.match.timePlayed <= psStatus.getTimePlayed()) {
                            //没有过时数据
                            hotMatchScoreBean.match.timePlayed = psStatus.getTimePlayed();
                            hotMatchScoreBean.match.statusCode = psStatus.getStatusCode();
                            hotMatchScoreBean.match.statusLable = psStatus.getStatusDesc();
                            hotMatchScoreBean.match.status = psStatus.getStatus();
                        }

                        adapter.notifyItemChanged(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // Gives the base class the refresh layout found in initView; this returns null before
        // initView runs.
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        Logan.log("hot--> onRefreshData");
        // Marks the pull-down so that the next non-empty result scrolls to today's match.
        refreshPending = true; // 下拉刷新，设置等待标记
        loadData(RefreshType.PULL_LOADING);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops repeated taps that ClickQuitUtil reports as too fast.
        if (ClickQuitUtil.isFastClick()) {
            return;
        }
        MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
        if (item instanceof HotMatchScoreBean) {
            HotMatchScoreBean scoreBean = (HotMatchScoreBean) item;
            // Stored in a static field so the bean outlives this instance; the login branch below
            // reads its focus value to pick the request code.
            lastClickedBean = scoreBean;

            if (view.getId() == R.id.rn4) {
                //未登录，跳转登录页面
                if (LoginManager.getUserInfo() == null) {
                    // A logged-out tap opens login with request code 3003 when the match is not
                    // followed (focus 0) and 3004 when it is.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), lastClickedBean.getMatch().getFocus() == 0 ? 3003 : 3004);
                } else {
                    // The loading dialog stays up until followedResult or cancelResult reports
                    // back in observeEvent; both hide it.
                    showDialogLoading();
                    if (scoreBean.getMatch().focus == 0) {
                        //未关注，去关注
                        followedVM.addFollowed(scoreBean.getMatch().matchId, scoreBean.getMatch().sportType, String.valueOf(scoreBean.getMatch().leagueId), scoreBean.getMatch().getMatchTime(), scoreBean.getMatch().getStatus());
                    } else {
                        followedVM.cancelFollowed(scoreBean.getMatch().matchId, scoreBean.getMatch().sportType);
                    }

                }
            } else if (view.getId() == R.id.t24) {
                //直播
                if (!TextUtils.isEmpty(scoreBean.getMatch().getAnchorImg())) {
                    //跳转直播页
                    RouterIntent.startMatchActivityWithTab(this.mContext, scoreBean.match.matchId, scoreBean.match.sportType, "直播");
                }
            }
        }
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through initData, so it shows page loading and sets refreshPending
                // just like the first load.
                initData();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when "index" is missing, so such a fragment behaves as tab
            // 0.
            matchLib = getArguments().getParcelable("matchLib");

            index = getArguments().getInt("index");


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enw;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The first load, or a retry after an error, sets refreshPending so that the result is
        // fully rebound and scrolled to today.
        showPageLoading();

        refreshPending = true; // 首次加载或刷新，设置等待标记
        loadData(RefreshType.LOADING);
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Both view models must exist before observeEvent runs, since it subscribes to their live
        // data.
        hotMatchVM = getViewModel(HotMatchVM.class);

        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);

        // This handler posts the delayed scroll-to-today task; it stays null until here, and
        // scheduleScrollToToday does nothing without it.
        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        placeholderView = (HomePlaceholderView) findView(R.id.r5);
        initRefreshLayout();


        recyclerView = (RecyclerView) findView(R.id.xc);
        // Turning off change animations keeps notifyItemChanged and payload range updates from
        // cross-fading rows on every score or status update.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The adapter is built over getDataList(), the same list that updatePsStatus walks by
        // index.
        adapter = new ScoreHotMatchAdapter(getContext(), getDataList());

        adapter.setOnItemChildClickListener(this);
        layoutManager = new WrapContentLinearLayoutManager(getContext());

        // The sticky header decoration is added before the divider decoration, so the two draw in
        // that order.
        recyclerView.addItemDecoration(createStickyDecoration());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(createDividerDecoration());
        recyclerView.setAdapter(adapter);

        bannerImage = (ImageView) findView(R.id.tc5);
        bannerImage.setVisibility(View.GONE);


        View placeholderPage = placeholderView;
        if (placeholderPage != null) {
            // A colour of 0 is fully transparent ARGB, so the placeholder shows whatever lies
            // behind it.
            placeholderPage.setBackgroundColor(0);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //检查是否需要显示"回到今日"按钮
                if (layoutManager != null) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // The "back to today" flag is raised when the last visible row is more than 10
                    // rows from today's position. For example, today 5 and last visible 20 gives
                    // 15, so it shows. With todayPosition -1 and last visible 9 the distance is
                    // 10, so it stays hidden.
                    showTodayButton = Math.abs(lastVisiblePosition - todayPosition) > 10;
                    LiveEventBus.get("SCORE_HOT_TODAY_FLAG", Boolean.class).post(showTodayButton);

                }

            }
        });
    }

    protected boolean isRefreshNeeded() {
        // Timer refreshes happen only while the stored main tab selection is 0, and stored value
        // -1 (absent) counts as not selected.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }

        // A zero timestamp forces a refresh; otherwise more than 20000 ms must have passed, so 25
        // s qualifies and 15 s does not.
        if (lastRefreshTime == 0) {
            return true;
        }

        // 如果上次刷新时间距离现在超过20秒，则触发刷新
        return (System.currentTimeMillis() - lastRefreshTime) > 20 * 1000;
    }

    protected List<MultiItemEntity> getDataList() {
        return dataList;
    }

    @Override
    protected void observeEvent() {
        // Each observer bound to this fragment's lifecycle is dropped automatically; the status
        // observers at the end use observeForever and are removed by hand.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, timeToRefreshObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userLoginObserver);

        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, matchCollectObserver);
        hotMatchVM.matchesLiveData.observe(this, new LiveDataObserver<List<HotMatchScoreBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);

                // On a load error the view is still marked ready, so timer and login refreshes can
                // retry; the list is emptied before the error page is shown.
                hidePageLoading();
                markViewReady();
                refreshLayout.finishRefresh();

                adapter.getData().clear();
                adapter.notifyDataSetChanged();

                showPageError(errorMsg);
            }

            @Override
            public void onSuccess(List<HotMatchScoreBean> hotMatchScoreBeans) {
                hidePageLoading();
                refreshLayout.finishRefresh();

                markViewReady();

                // Updated on every successful load, whatever triggered it, so the 20-second timer
                // window restarts from here.
                lastRefreshTime = System.currentTimeMillis();

                onDataLoaded(hotMatchScoreBeans);
            }


        });

        hotMatchVM.periodAndStatsData.observe(this, new LiveDataObserver<MatchListPeriodAndStatsResponse>() {
            @Override
            public void onSuccess(MatchListPeriodAndStatsResponse response) {
                if (response == null) return;

                // The new list holds the same bean objects as the adapter, so the merge updates
                // the displayed rows in place and only a notify is needed afterwards.
                List<HotMatchScoreBean> list = new ArrayList<>();
                for (MultiItemEntity o : adapter.getData()) {
                    if (o instanceof HotMatchScoreBean) {
                        list.add((HotMatchScoreBean) o);
                    }
                }
                RxJavaUtils.executeTask(new RxAsyncTask<String, Void>("") {
                    @Override
                    public Void doInThread(String s) {
                        MergeDataUtil.mergePeriodAndStatsIntoHotList(list, response);
                        return null;
                    }

                    @Override
                    public void doInUIThread(Void o) {
                        if (layoutManager != null) {
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            int lastVisible = layoutManager.findLastVisibleItemPosition();

                            // 检查可见区域是否有效
                            if (firstVisible == lastVisible || lastVisible == 0) {
                                // 可见区域无效，使用全量刷新
                                adapter.notifyDataSetChanged();
                            } else {
                                // 有效的可见区域，增量更新
                                adapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1, "preload");
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Period and stats errors are ignored, and the rows keep their previous values.
            @Override
            public void onError(int code, @Nullable String msg) {

            }

        });

        hotMatchVM.oddsData.observe(this, new LiveDataObserver<MatchListOdsResponse>() {
            @Override
            public void onSuccess(MatchListOdsResponse response) {

                // This is the same flow as the period and stats merge, applied to odds data.
                if (response == null || adapter.getData() == null) return;

                List<HotMatchScoreBean> list = new ArrayList<>();
                for (MultiItemEntity o : adapter.getData()) {
                    if (o instanceof HotMatchScoreBean) {
                        list.add((HotMatchScoreBean) o);
                    }
                }
                RxJavaUtils.executeTask(new RxAsyncTask<String, Void>("") {
                    @Override
                    public Void doInThread(String s) {
                        MergeDataUtil.mergeOdsIntoHotList(list, response);
                        return null;
                    }

                    @Override
                    public void doInUIThread(Void o) {
                        if (layoutManager != null) {
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            int lastVisible = layoutManager.findLastVisibleItemPosition();

                            // 检查可见区域是否有效
                            if (firstVisible == lastVisible || lastVisible == 0) {
                                // 可见区域无效，使用全量刷新
                                adapter.notifyDataSetChanged();
                            } else {
                                // 有效的可见区域，增量更新
                                adapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1, "preload");
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            }

            // Odds errors are ignored as well.
            @Override
            public void onError(int code, @Nullable String msg) {

            }

        });


        followedVM.followedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");

                // On failure, this reads the observer's tag as a position and broadcasts it with
                // focus 0, so matchCollectObserver resets that row's follow state.
                int position = (Integer) getTag();
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(errorCode, 0, position));
            }

            @Override
            public void onSuccess(FollowedResultBean focusidBean) {

                hideDialogLoading();
                // This chooses the success toast. When matchStatus is 1 and the match starts more
                // than 300000 ms (5 minutes) from now, for example 10 minutes ahead, sport types 1
                // and 2 get the h5 string; everything else gets the plain text.
                if (focusidBean.matchStatus == 1 &&
                        (focusidBean.machtTime - System.currentTimeMillis() > 300000L)) {

                    int sportType = focusidBean.sportType;
                    Constants.SportType.Companion companion = Constants.SportType.Companion;
                    if (sportType == 1 || sportType == 2) {
                        ToastUtils.show(getString(R.string.h5));
                    } else {
                        ToastUtils.show("关注成功");
                    }

                } else {
                    ToastUtils.show("关注成功");
                }

                // The broadcast with focus 1 is picked up by matchCollectObserver in this and any
                // other subscribed screen, which marks the row as followed.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(focusidBean.matchId, 1, focusidBean.sportType));
            }
        });


        followedVM.cancelResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {

                hideDialogLoading();
                showToastMsgShort("取消失败");

            }

            @Override
            public void onSuccess(Integer integer) {
                hideDialogLoading();
                int position = (Integer) getTag();
                // The payload comes back as the event's first argument, read as the match id by
                // matchCollectObserver, with focus 0 to show the match as unfollowed.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(integer, 0, position));
            }
        });

        // The same observer receives pushes for all four sports; updatePsStatus tells them apart
        // by match id only.
        LiveEventBus.get("status_football", PsStatus.class).observeForever(psStatusObserver);
        LiveEventBus.get("status_basketball", PsStatus.class).observeForever(psStatusObserver);
        LiveEventBus.get("status_tennisball", PsStatus.class).observeForever(psStatusObserver);
        LiveEventBus.get("status_baseball", PsStatus.class).observeForever(psStatusObserver);
    }

    /**
     * Follow-state sync: it scans a snapshot of the rows on the IO scheduler for the event's match
     * id, then applies the focus value on the main thread.
     */
    Observer<MatchCollectEvent> matchCollectObserver = new Observer<MatchCollectEvent>() {
        @Override
        public void onChanged(MatchCollectEvent matchCollectEvent) {
            try {
                // A one-element array lets the doFinally lambda reach the Disposable that
                // subscribe returns later; delete removes it from the composite without disposing
                // it again.
                final Disposable[] positionDisposable = new Disposable[1];
                positionDisposable[0] = observeMatchPosition(matchCollectEvent.getMatchId())
                        .subscribeOn(SchedulersUtils.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> disposables.delete(positionDisposable[0]))
                        .subscribe(integer1 -> this.updateCollectState(matchCollectEvent, integer1),
                                throwable -> Log.d("justin", ("e:" + throwable.toString())));
                disposables.add(positionDisposable[0]);
            } catch (Exception e) {
                Log.d("justin", ("e:" + e.toString()));
            }
        }

        // Re-checks the match id at the reported position, because the live list may have changed
        // since the snapshot was taken; -1 and mismatched rows are skipped.
        private void updateCollectState(MatchCollectEvent event, Integer position) throws Exception {
            int adapterPosition = position;
            if (adapterPosition >= 0) {
                MultiItemEntity itemEntity = adapter.getItem(adapterPosition);
                if (itemEntity != null && itemEntity instanceof HotMatchScoreBean) {
                    HotMatchScoreBean scoreBean = (HotMatchScoreBean) itemEntity;
                    if (scoreBean.getMatch().getMatchId() == event.getMatchId()) {
                        scoreBean.getMatch().focus = event.getFocus();
                        try {
                            adapter.notifyItemChanged(adapterPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("justin", ("e-----------:" + e.toString()));
                        }
                    }
                }
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These observers do not follow the lifecycle, so they must be removed here to stop pushes
        // from reaching a destroyed view.
        LiveEventBus.get("status_football", PsStatus.class).removeObserver(psStatusObserver);
        LiveEventBus.get("status_basketball", PsStatus.class).removeObserver(psStatusObserver);
        LiveEventBus.get("status_tennisball", PsStatus.class).removeObserver(psStatusObserver);
        LiveEventBus.get("status_baseball", PsStatus.class).removeObserver(psStatusObserver);
        if (disposables != null) {
            // Clearing disposes any position scans still pending, so their results never touch the
            // old adapter.
            disposables.clear();
        }
    }

    /**
     * 加载热门赛事数据
     */
    protected void loadData(RefreshType type) {
        // The result arrives later through hotMatchVM.matchesLiveData, not as a return value.
        hotMatchVM.loadSchedule(matchLib, type);
    }

    /**
     * 按指定类型刷新数据
     */
    public void refreshWithType(RefreshType type) {
        // Calls made before the first load response are dropped rather than queued; only
        // FILTER_LOADING also shows the page loading state.
        if (viewReady) {

            if (type == RefreshType.FILTER_LOADING) {
                showPageLoading();
            }

            loadData(type);
        }
    }


    /**
     * 滚动到今日比赛位置
     *
     * @return 是否成功滚动到今日位置
     */
    public boolean scrollToTodayPosition() {
        // Returns false without scrolling when the list is empty or todayPosition is -1 or past
        // the end; otherwise it puts today's row at the top with zero offset.
        if (recyclerView != null && adapter != null && !adapter.getData().isEmpty()) {
            // 确保位置有效
            if (todayPosition >= 0 && todayPosition < adapter.getData().size()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(todayPosition, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * 标记视图已准备好
     */
    public void markViewReady() {
        viewReady = true;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Static, so the last clicked bean is shared by every instance of this fragment and survives
     * any single one of them.
     */
    static HotMatchScoreBean lastClickedBean;

}
