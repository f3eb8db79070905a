/*
 * Shows the matches of one league in a window pinned to the bottom of the screen at full width.
 * The match list arrives as JSON through TempDataHolder, the league extras come from the Intent,
 * and the score adapter is picked by sport type. Tapping the follow control on a row either routes
 * to login or asks FollowedVM to follow or unfollow the match. Each result posts a
 * MatchCollectEvent, updates ScoreDataManager and rewrites the focus of every matching row in the
 * shared items list. Detail data arriving through MatchDetailVM rebinds the visible rows. On
 * destroy the list is posted back as JSON under a dismiss key before it is cleared.
 */
package com.velvirex.android.ltty.ui.match.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.data.match.FollowedResultBean;
import com.velvirex.android.baselib.utils.ActivityHelper;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchCollectEvent;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.detail.vm.MatchDetailVM;
import com.velvirex.android.ltty.ui.match.manager.BaseballDataManager;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.match.manager.TennisDataManager;
import com.velvirex.android.ltty.ui.p.bean.MatchEventListResponse;
import com.velvirex.android.ltty.ui.p.ui.baseball.ScoreBaseballAdapter;
import com.velvirex.android.ltty.ui.p.ui.basketball.ScoreBasketballAdapter;
import com.velvirex.android.ltty.ui.p.ui.football.ScoreFootballAdapter;
import com.velvirex.android.ltty.ui.p.ui.tennis.ScoreTennisballAdapter;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;
import com.velvirex.android.utils.TempDataHolder;
import com.velvirex.android.widget.DividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对联赛的比赛
 */
public class ConversationListActivity extends BaseActivity {

    private MatchDetailVM matchDetailVM;
    protected FollowedVM followedVM;

    /**
     * Backing list handed to the adapter in initView. emitMatchPositions reads it by index, so
     * list indices and adapter positions are treated as the same. It is set to null in onDestroy.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    /**
     * Raw type that holds one of four sport adapters, chosen in initView for sportType 1, 2, 3 or
     * 5.
     */
    private BaseMultiItemQuickAdapter adapter;

    /**
     * Sport code from the Intent, default 0. It picks the adapter, decides whether the action
     * button works (only for values up to 2) and selects the ScoreDataManager instance that
     * handleCollectEvent updates.
     */
    private int sportType;
    private LinearLayoutManager layoutManager;
    private TextView actionButton;
    private TextView titleView;
    private ImageView logoView;

    private String leagueId;
    private String leagueLogo;
    private String leagueName;
    private int seasonId;
    /**
     * Static, so the bean of the last clicked row is shared by all instances of this activity and
     * stays set after it is destroyed.
     */
    static MatchScheduleScoreBean selectedMatch;
    /**
     * Holds the position-scan subscriptions made in handleCollectEvent; they are cleared in
     * onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs the delayed finish after a row click; its pending callbacks are removed in onDestroy.
     */
    protected LifecycleHandler handler = new LifecycleHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.rw;
    }

    @Override
    protected void initVM() {
        matchDetailVM = getViewModel(MatchDetailVM.class);
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
    }

    @Override
    public void initView() {
        // Anchoring the window to the bottom and stretching it to full width makes the activity
        // sit at the foot of the screen across its whole width.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        Intent intent = getIntent();
        leagueId = intent.getStringExtra("leagueId");
        leagueLogo = intent.getStringExtra("leagueLogo");
        leagueName = intent.getStringExtra("leagueName");
        seasonId = intent.getIntExtra("seasonId", 0);
        sportType = intent.getIntExtra("sportType", 0);
        // The match list comes as a JSON string from TempDataHolder rather than the Intent. Its
        // elements must be MatchScheduleScoreBean, because every later lookup casts items back to
        // that type.
        List<MatchScheduleScoreBean> scoreBeans = JsonUtil.parseList(TempDataHolder.getData(), MatchScheduleScoreBean.class);
        items.addAll(scoreBeans);
        titleView = findViewById(R.id.xs);
        logoView = findViewById(R.id.xp);
        titleView.setText(leagueName);
        ImgLoadUtil.loadImageWithMipmap(this, leagueLogo, logoView);
        RecyclerView recyclerView = findViewById(R.id.xc);
        actionButton = findViewById(R.id.xq);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setLayoutManager(layoutManager);

        // Each sport gets its own adapter, built with 0 as the first argument, plus one flag set
        // right after: focus-only for 1, hot for 2, and league hidden for 5 and 3.
        if (sportType == 1) {
            adapter = new ScoreFootballAdapter(0, items, getContext());
            ScoreFootballAdapter myAdapter = (ScoreFootballAdapter) adapter;
            myAdapter.setFocusOnly(true);
        } else if (sportType == 2) {
            adapter = new ScoreBasketballAdapter(0, items);
            ScoreBasketballAdapter myAdapter = (ScoreBasketballAdapter) adapter;
            myAdapter.setHot(true);
        } else if (sportType == 5) {
            adapter = new ScoreTennisballAdapter(0, items);
            ScoreTennisballAdapter scoreAdapter = (ScoreTennisballAdapter) adapter;
            scoreAdapter.setLeagueHidden(true);
        } else if (sportType == 3) {
            adapter = new ScoreBaseballAdapter(0, items);
            ScoreBaseballAdapter baseballAdapter =
                    (ScoreBaseballAdapter) adapter;
            baseballAdapter.setLeagueHidden(true);
        }
        // The callback fires on a row click. The 500 ms delay goes through the lifecycle handler,
        // so a finish still pending when the activity is destroyed is dropped by
        // removeCallbacksAndMessages.
        adapter.setCustomDialogInterface(new DialogInterface() {

            private void finishActivity() {
                finish();
                // Besides closing itself, it also asks ActivityHelper to finish the match
                // activity.
                ActivityHelper.finishMatchActivity();
            }

            @Override
            public void onItemClick(Object object, int position) {
                handler.postDelayed(() -> finishActivity(), 500);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        // Child clicks on rows go to onItemChildClick, which only acts on the follow control.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // For sportType above 2, the action button and one other view are made INVISIBLE. They
        // keep their space in the layout, but no click listener is attached.
        if (sportType > 2) {
            actionButton.setVisibility(View.INVISIBLE);
            findView(R.id.xw).setVisibility(View.INVISIBLE);
        } else {
            actionButton.setOnClickListener((view) -> {
                // Opens the league detail on tab index 1 with the season id as a string. It then
                // zeroes the last update time of the data manager for this sport and finishes the
                // screen.
                MatchLibDetailParams detailParams = new MatchLibDetailParams(sportType, leagueId, String.valueOf(seasonId));
                detailParams.setTabIndex(1);
                ActivityLauncher.launchLiveSeActivity(this, detailParams);
                if (sportType == 1) {
                    FootballDataManager.getInstance().setLastUpdateTime(0L);
                } else if (sportType == 2) {
                    BasketballDataManager.getInstance().setLastUpdateTime(0L);
                } else if (sportType == 5) {
                    TennisDataManager.getInstance().setLastUpdateTime(0L);
                } else if (sportType == 3) {
                    BaseballDataManager.getInstance().setLastUpdateTime(0L);
                }
                finish();
            });
        }

        followedVM.followedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int code, @Nullable String message) {
                showToastMsgShort("关注失败");
                // A failed follow still goes through handleCollectEvent with focus 0, carrying the
                // error code as the event's first argument.
                handleCollectEvent(new MatchCollectEvent(code, 0, sportType));
            }

            @Override
            public void onSuccess(FollowedResultBean data) {
                // A follow of a match with status 1 that starts more than five minutes (300000 ms)
                // from now shows the R.string.h5 toast for sports 1 and 2. For example, a start 10
                // minutes ahead gives 600000 > 300000. Every other case shows the plain success
                // text.
                if (data.matchStatus == 1 && data.machtTime - System.currentTimeMillis() > 5 * 60 * 1000) {
                    if (data.sportType == 1 || data.sportType == 2) {
                        ToastUtils.show(getString(R.string.h5));
                    } else {
                        ToastUtils.show("关注成功");
                    }
                } else {
                    ToastUtils.show("关注成功");
                }
                handleCollectEvent(new MatchCollectEvent(data.matchId, 1, sportType));
            }
        });
        followedVM.cancelResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int code, @Nullable String message) {
                // Both cancel outcomes hide the loading dialog first.
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }

            @Override
            public void onSuccess(Integer data) {
                hideDialogLoading();
                showToastMsgShort("取消成功");
                // The Integer delivered on success is used as the match id of a focus-0 event.
                handleCollectEvent(new MatchCollectEvent(data, 0, sportType));
            }
        });
        matchDetailVM.eventListData.observe(this, new LiveDataObserver<MatchEventListResponse>() {
            @Override
            public void onError(int code, @Nullable String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(MatchEventListResponse eventListResponse) {
                // Rows are only rebound when the adapter has data, so refreshVisibleItems is never
                // called on an empty list.
                if (adapter != null && adapter.getData().size() > 0) {
                    refreshVisibleItems();
                }
            }
        });
    }

    private void refreshVisibleItems() {

        if (layoutManager != null) {
            // When one row is visible (firstVisible == lastVisible), or lastVisible == 0, this falls back
            // to a full refresh. Otherwise the "preload" payload allows a partial rebind.
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            if (firstVisible != lastVisible && lastVisible != 0) {
                // With rows 3 to 7 visible, this notifies 5 items starting at 3 and passes
                // "preload" so the adapter can bind a partial update.
                adapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1, "preload");
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A transparent 4 dp divider before the first row, between rows and after the last, so it
     * works purely as spacing.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(AppUtils.getColor(R.color.transparent), DisplayUtil.dpToPxCompat(4.0F), 0, 0, 0).setShowFirstDivider(true).setShowLastDivider(true).setShowInnerDivider(true);
    }

    /**
     * Steps run in this order: post on the bus, update ScoreDataManager for this sport, then scan
     * the local list. The scan is subscribed and observed on the main thread, so updateItemFocus
     * changes rows and notifies the adapter on the UI thread. The subscription is kept in
     * disposables for onDestroy.
     */
    private void handleCollectEvent(MatchCollectEvent event) {
        LiveEventBus.get("KEY_MatchCollectEvent").post(event);
        ScoreDataManager
                .getInstance(sportType)
                .updateFocus(event.getMatchId(), event.getFocus());
        disposables.add(findMatchPositions(event.getMatchId())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((integer) -> updateItemFocus(event, integer)));

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The clicked item is cast and stored in selectedMatch before the view id is checked, so
        // any child click overwrites it.
        selectedMatch = (MatchScheduleScoreBean) adapter.getItem(position);
        if (view.getId() == R.id.rn4) {
            if (LoginManager.getUserInfo() == null) {
                // Without a logged-in user, login is opened for a result, with request code 3003
                // when focus is 0 and 3004 otherwise.
                ARouter
                        .getInstance()
                        .build("/USER/LoginRegisterActivity")
                        .navigation(this, selectedMatch.getMatch().focus == 0 ? 3003 : 3004);
            } else {
                // Focus 0 leads to a follow request with match id, sport, league id as a string,
                // match time and status. Any other focus value cancels the follow instead.
                if (selectedMatch.getMatch().focus == 0) {
                    followedVM.addFollowed(selectedMatch.getMatch().matchId, sportType, String.valueOf(selectedMatch.getMatch().leagueId), selectedMatch.getMatch().getMatchTime(), selectedMatch.getMatch().getStatus());
                } else {
                    followedVM.cancelFollowed(selectedMatch.getMatch().matchId, sportType);
                }
            }
        }
    }

    private Observable<Integer> findMatchPositions(int matchId) {
        // The scan runs again on each subscribe and reads items as they are at that moment.
        return Observable.create((emitter) -> emitMatchPositions(matchId, emitter));
    }

    /**
     * 发出所有匹配比赛的位置，最后再发出 -1
     */
    private void emitMatchPositions(int matchId, ObservableEmitter emitter) throws Exception {
        // Every index whose match id equals matchId is emitted, so duplicates each get updated.
        // For example, ids [7, 9, 7] with matchId 7 emit 0, 2 and then -1.
        for (int i = 0; i < items.size(); i++) {
            MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) items.get(i);
            if (scoreBean.getMatch().matchId == matchId) {
                emitter.onNext(i);
            }
        }
        // The trailing -1 is passed on like any other position; updateItemFocus only changes a
        // non-null item whose id matches the event.
        emitter.onNext(-1);
    }

    private void updateItemFocus(MatchCollectEvent event, Integer integer) throws Exception {
        // Re-reads the row from the adapter and checks its id again before writing the event's
        // focus and refreshing that single row.
        MatchScheduleScoreBean item = (MatchScheduleScoreBean) adapter.getItem(integer);
        if (item != null && item.getMatch().getMatchId() == event.getMatchId()) {
            item.getMatch().focus = event.getFocus();
            adapter.notifyItemChanged(integer);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The list is posted as JSON before items.clear(), so listeners receive the rows with
        // their updated focus values. Clearing first would post an empty list.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).post(JsonUtil.toJson(items));
        items.clear();
        items = null;
        // Drops any pending delayed finish from a row click before the handler reference is
        // released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (disposables != null) {
            disposables.clear();
        }
    }
}
