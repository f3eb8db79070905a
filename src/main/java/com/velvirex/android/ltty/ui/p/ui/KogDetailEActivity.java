/*
 * Shows one sport's followed matches for a selected date, with a follow toggle on a child view of
 * each row. The SPORT_TYPE intent extra picks the adapter class and is passed to every FollowedVM
 * request. Date taps, the date picker, pull-to-refresh, login, logout and a timer event all ask
 * FollowedVM to reload. Lists arriving on matchListData go through handleScheduleList and
 * handleCollectionData, which keep only matches on selectedDate and post the followed ids and a
 * count on LiveEventBus. getIntentData must run before initView, which builds the adapter from
 * sportType, and initVM and initView must run before initData, which uses followedVm and
 * filterHeader.
 */
package com.velvirex.android.ltty.ui.p.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.match.FollowedResultBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.utils.Utils;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.AttentionCountEvent;
import com.velvirex.android.ltty.common.event.AttentionMatchsEvent;
import com.velvirex.android.ltty.common.event.MatchCollectEvent;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.p.ui.baseball.ScoreBaseballAdapter;
import com.velvirex.android.ltty.ui.p.ui.basketball.ScoreBasketballAdapter;
import com.velvirex.android.ltty.ui.p.ui.football.ScoreFootballAdapter;
import com.velvirex.android.ltty.ui.p.ui.tennis.ScoreTennisballAdapter;
import com.velvirex.android.ltty.ui.p.vm.CollectionDataHandlerResult;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty.ui.p.vm.ScoreListVM;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KogDetailEActivity extends BaseRefreshActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * First argument to ScoreListUtil.buildDateRange for the header's dates, and also passed to
     * every adapter constructor.
     */
    private int daysBefore = 4;
    /**
     * Second argument to ScoreListUtil.buildDateRange in initData.
     */
    private int daysAfter = 7;

    /**
     * Static, so it is shared by every instance of this activity. onItemChildClick overwrites it
     * on each child click on a match row and reads it to choose the login request code.
     */
    static MatchScheduleScoreBean selectedBean;
    private CommonTitleBar titleBar;

    private FilterHeaderView filterHeader;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;
    private HomePlaceholderView placeholderView;
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;

    protected ScoreListVM scoreListVm;
    protected FollowedVM followedVm;
    private String selectedDate;
    /**
     * Handed to the adapter constructor through getDataList in createAdapter.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * Kept as fields so that observeEvent registers these exact lambdas. Logout and login both
     * reload the list.
     */
    private Observer<LogoutEvent> logoutObserver = (event) -> onLogout(event);
    private Observer<UserInfo> userLoginObserver = (event) -> onUserLogin(event);

    /**
     * Starts at creation time rather than 0, so shouldRefresh lets the first timer refresh through
     * only after 20 seconds.
     */
    protected long lastRefreshTime = System.currentTimeMillis();

    private int sportType;

    /**
     * Five-dp dividers in the bg_f8faff color above the first row, between rows and below the last
     * row.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(AppUtils.getColor(R.color.bg_f8faff),
                DisplayUtil.dpToPxCompat(5.0F), 0, 0, 0)
                .setShowFirstDivider(true)
                .setShowLastDivider(true)
                .setShowInnerDivider(true);
    }

    private void onLogout(LogoutEvent event) {
        // Reloads with RefreshType.NO_LOADING and without calling showPageLoading, unlike
        // loadData. onUserLogin makes the identical call.
        followedVm.loadMatches(sportType, getRequestType(), -1, RefreshType.NO_LOADING);
    }

    private void onUserLogin(UserInfo event) {
        followedVm.loadMatches(sportType, getRequestType(), -1, RefreshType.NO_LOADING);
    }


    private void onDateSelected(String date) {
        // Today goes through formatDate and parseDate so it has the same form as the picked date.
        // A date after it only shows a toast and returns, so future dates never load.
        Date dateSelect = TimeUtils.parseDate(date);
        if (dateSelect.after(TimeUtils.parseDate(TimeUtils.formatDate(new Date())))) {
            showToastMsgShort("当天没有任何比赛");
            return;
        }

        // Only a date that differs from selectedDate triggers a reload. Picking the current date
        // again does nothing.
        boolean dateChange = !getSelectedDate().equals(date);

        if (dateChange) {
            setSelectedDate(date);
            TimeUtils.addDays(dateSelect.getTime(), 5L);
            // loadData reads the new selectedDate, so setSelectedDate must come first.
            loadData();
            filterHeader.setCurrentDate(dateSelect);
        }
    }


    /**
     * Launches this activity for one sport. The SPORT_TYPE extra is read back in getIntentData,
     * which defaults it to 1.
     */
    public static void start(Context context, int sportType) {
        Intent intent = new Intent(context, KogDetailEActivity.class);
        intent.putExtra("SPORT_TYPE", sportType);
        context.startActivity(intent);
    }


    @Override
    protected void onRefresh() {
        // Pull-to-refresh reloads the current selectedDate. The matchListData observer finishes
        // the refresh on both success and error.
        followedVm.loadMatchesByDate(sportType, getRequestType(), -1, RefreshType.PULL_LOADING, selectedDate);
    }

    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        // Sport 1 uses the football adapter, 2 basketball, 5 tennis and 3 baseball; any other
        // value falls back to football. Only the football adapter gets a Context.
        if (sportType == 1) {
            return new ScoreFootballAdapter(daysBefore, getDataList(), getContext());
        } else if (sportType == 2) {
            return new ScoreBasketballAdapter(daysBefore, getDataList());
        } else if (sportType == 5) {
            return new ScoreTennisballAdapter(daysBefore, getDataList());
        } else if (sportType == 3) {
            return new ScoreBaseballAdapter(daysBefore, getDataList());
        } else {
            return new ScoreFootballAdapter(daysBefore, getDataList(), getContext());
        }

    }

    /**
     * 是否应该定时刷新赛事列表
     */
    protected boolean shouldRefresh() {
        // A missing key reads as -1, so timer refreshes stay off unless KEY_MAIN_TBA_SELECTED
        // holds 0.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        } else if (lastRefreshTime == 0) {
            return true;
        } else {
            // Example: if the last refresh was 15 seconds ago this returns false; at 21 seconds
            // ago it returns true.
            if (System.currentTimeMillis() - lastRefreshTime > 20 * 1000) {
                return true;
            } else {
                return false;
            }
        }
    }


    public String getSelectedDate() {
        return selectedDate;
    }

    protected List<MultiItemEntity> getDataList() {
        return dataList;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object itemData = adapter.getItem(position);
        // Child clicks on rows of any other type are ignored.
        if (itemData instanceof MatchScheduleScoreBean) {
            MatchScheduleScoreBean element = (MatchScheduleScoreBean) itemData;
            selectedBean = element;
            // Only the rn4 view toggles following. Clicks on other child views just update
            // selectedBean.
            if (view.getId() == R.id.rn4) {
                if (LoginManager.getUserInfo() == null) {
                    // When logged out, opens the login screen for a result, with request code 3003
                    // for an unfollowed match (focus 0) and 3004 for a followed one.
                    ARouter.getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .navigation(this, selectedBean.getMatch().getFocus() == 0 ? 3003 : 3004);
                } else {
                    // The loading dialog is hidden by the followedResult or cancelResult observer,
                    // on success or error.
                    showDialogLoading();
                    // Focus 0 leads to a follow request and any other value to an unfollow. The
                    // league id is sent as a String.
                    if (element.getMatch().focus == 0) {
                        followedVm.addFollowed(element.getMatch().matchId, element.getMatch().sportType, String.valueOf(element.getMatch().leagueId), element.getMatch().getMatchTime(), element.getMatch().getStatus());
                    } else {
                        followedVm.cancelFollowed(element.getMatch().matchId, element.getMatch().sportType);
                    }
                }
            }
        }


    }


    protected int getRequestType() {
        // Request type is 1 in full mode and 2 otherwise. It is sent with every FollowedVM load.
        return Constants.ScoreSetConstant.Companion.isFullMode() ? 1 : 2;
    }


    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title bar action 2 closes the screen; other actions are ignored.
                if (action == 2) {
                    finish();
                }
            }
        });

        filterHeader.setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
            @Override
            public void onDateItemClick(FilterHeaderView.MatchDateBean date, int position) {
                // Unlike onDateSelected, a header tap sets selectedDate directly and reloads even
                // when the date is unchanged, with no check for future dates.
                String formatDayStr = TimeUtils.formatDate(date.getDate());
                selectedDate = formatDayStr;
                loadData();
            }


        });

        filterHeader.setSelectDateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date string goes through onDateSelected's future-date and same-date
                // checks.
                ScoreListUtil.showDatePicker(KogDetailEActivity.this, false, new Utils.Callback<String>() {
                    @Override
                    public void onCall(String s) {

                        onDateSelected(s);
                    }
                });
            }
        });

    }

    /**
     * 处理收藏赛事之后的数据
     */
    @SuppressLint("CheckResult")
    protected void handleCollectionData(List<MatchScheduleListItemBean> data) {
        // Runs ScoreListUtil.buildFollowedItems in doInThread with an empty ids list, and both
        // travel in the result. The UI step then rebuilds the adapter list from the items.
        RxJavaUtils.executeTask(new RxAsyncTask<List<MatchScheduleListItemBean>, CollectionDataHandlerResult>(data) {
            @Override
            public CollectionDataHandlerResult doInThread(List<MatchScheduleListItemBean> list) {
                ArrayList<Integer> ids = new ArrayList<>();
                CollectionDataHandlerResult result = new CollectionDataHandlerResult();
                result.ids = ids;
                result.items = ScoreListUtil.buildFollowedItems(list, ids);
                return result;
            }

            @Override
            public void doInUIThread(CollectionDataHandlerResult collectionDataHandlerResult) {
                // showPageEmpty runs first; updateEmptyState at the end sets the final page state
                // based on what was added.
                showPageEmpty();
                // The old rows are always removed. When items is null, nothing is added back.
                adapter.getData().clear();
                if (collectionDataHandlerResult.items != null) {
                    List<MultiItemEntity> arrayList = new ArrayList<>();
                    for (MultiItemEntity item : collectionDataHandlerResult.items) {
                        if (item instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean data = (MatchScheduleScoreBean) item;
                            // Rows with no match are skipped.
                            if (data == null || data.match == null) {
                                continue;
                            }
                            // 日期在 已选的时间里面的
                            String time = TimeUtils.formatDate(new Date(data.match.matchTime));
                            // Match time and selectedDate both come from TimeUtils.formatDate, so
                            // a string match keeps only matches on the selected day. A followed
                            // match on another day is left out.
                            if (getSelectedDate().equalsIgnoreCase(time)) {
                                arrayList.add(item);
                            }
                        }


                    }
                    adapter.getData().addAll(arrayList);
                    adapter.notifyDataSetChanged();
                }
                updateEmptyState();
                // Marks followed data as loaded for this sport in ScoreDataManager.
                ScoreDataManager.getInstance(sportType).setFollowedDataLoaded(true);
                // The ids and the count posted next come from the full built list, not only the
                // rows kept for selectedDate.
                LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class)
                        .post(new AttentionMatchsEvent(sportType, collectionDataHandlerResult.ids));
                LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                        .post(new AttentionCountEvent(collectionDataHandlerResult.items.size(), sportType, -1));
            }
        });

    }

    /**
     * 获取赛事列表的结果
     */
    protected void handleScheduleList(List<MatchScheduleListItemBean> data) {
        // A null or empty list clears the rows, shows the empty page and posts a count of 0 in
        // either case.
        if (data == null || data.size() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            showPageEmpty();
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                    .post(new AttentionCountEvent(data == null ? 0 : data.size(), sportType, -1));
            return;
        }
        // A non-empty list is filtered and shown asynchronously.
        handleCollectionData(data);

    }


    @Override
    protected void getIntentData() {
        super.getIntentData();

        // A missing extra defaults to 1, which also picks the football adapter.
        sportType = getIntent().getIntExtra("SPORT_TYPE", 1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ecz;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    protected void loadData() {
        // Shows the full-page loading state, then reloads selectedDate with RefreshType.LOADING.
        // The matchListData observer hides the loading state.
        showPageLoading();
        followedVm.loadMatchesByDate(sportType, getRequestType(), -1, RefreshType.LOADING, selectedDate);
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;

    }

    @Override
    protected void initData() {
        showPageLoading();
        // selectedDate starts as today, and the header gets the date range with today selected.
        selectedDate = TimeUtils.getTodayDate();
        followedVm.loadMatchesByDate(sportType, getRequestType(), -1, RefreshType.LOADING, selectedDate);
        filterHeader.setDates(ScoreListUtil.buildDateRange(daysBefore, daysAfter), selectedDate);
    }

    @Override
    protected void initVM() {
        scoreListVm = getViewModel(ScoreListVM.class);
        followedVm = getViewModel(FollowedVM.class);
        scoreListVm.setOwner(this);
        followedVm.setOwner(this);
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        filterHeader = (FilterHeaderView) findViewById(R.id.ru6);
        filterHeader.init();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        recyclerView = (RecyclerView) findViewById(R.id.xc);
        // Turns off the change animation so that rows updated in place are redrawn without a
        // cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        placeholderView = (HomePlaceholderView) findViewById(R.id.r5);

        // createAdapter reads sportType, so getIntentData must already have run.
        adapter = createAdapter();
        adapter.setOnItemChildClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);
        lifecycleHandler = new LifecycleHandler(this);
    }

    protected LifecycleHandler lifecycleHandler;


    protected void updateEmptyState() {
        // Called after handleCollectionData refills the list, to set the final page state.
        if (adapter.getData().isEmpty()) {
            showPageEmpty("");
        } else {
            hidePageLoading();
        }
    }

    Observer<TimeToRefreshScoreDataEvent> timeToRefreshObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent event) {
            // A timer tick reloads only when shouldRefresh allows it and MatchHomeDataManager's
            // current match has this sport. lastRefreshTime is reset before the request, so the
            // next tick waits another 20 seconds.
            if (event != null && shouldRefresh()) {
                if (MatchHomeDataManager.getInstance().getCurrMatch().sportType == sportType) {
                    lastRefreshTime = System.currentTimeMillis();
                    followedVm.loadMatches(sportType, getRequestType(), -1, RefreshType.TIMER_LOADING);
                }
            }

        }
    };

    @Override
    protected void observeEvent() {
        super.observeEvent();

        // Each registration is bound to this activity as its lifecycle owner.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(this, timeToRefreshObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, logoutObserver);

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, userLoginObserver);

        followedVm.matchListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                // On error, the pull-to-refresh is ended and the empty page is followed by the
                // error page showing msg.
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                showPageEmpty();
                showPageError(msg);
            }


            @Override
            public void onSuccess(List<MatchScheduleListItemBean> data) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                // The refresh and loading state are ended before handleScheduleList replaces the
                // rows.
                handleScheduleList(data);
            }
        });


        followedVm.followedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");
            }

            @Override
            public void onSuccess(FollowedResultBean bean) {
                hideDialogLoading();
                // Broadcasts a MatchCollectEvent with flag 1, using the match id and sport from
                // the response.
                LiveEventBus.get("KEY_MatchCollectEvent")
                        .post(new MatchCollectEvent(bean.matchId, 1, bean.sportType));
            }
        });

        followedVm.cancelResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }

            @Override
            public void onSuccess(Integer result) {
                hideDialogLoading();
                // Flag 0 marks a cancel. The Integer result fills the match id slot, and the sport
                // comes from this activity.
                LiveEventBus.get("KEY_MatchCollectEvent")
                        .post(new MatchCollectEvent(result, 0, sportType));
            }
        });
    }

    /**
     * Shows message as a short toast on activity when run; both fields must be set before it runs.
     */
    private static class ToastTask implements Runnable {
        String message;
        KogDetailEActivity activity;

        @Override
        public void run() {
            this.activity.showToastMsgShort(this.message);
        }
    }
}
