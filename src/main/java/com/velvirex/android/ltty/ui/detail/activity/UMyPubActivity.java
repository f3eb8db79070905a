/*
 * Shows one basketball match: the header holds teams, logos, scores, half score, status, league
 * and kickoff time, and below it sits a tab pager. Data reaches the shared matchItem from three
 * places: the view model's LiveData, a polling call that asks for match info with the countdown
 * manager's running time, and LiveEventBus pushes for status, score, period score and a combined
 * dispatch bundle. Most push paths check the match id and reject old data before they change
 * matchItem, and each of them ends by redrawing views from it. initData registers the LiveData
 * observers and addLiveEventBusObserve registers the push listeners and the polling call.
 * onDestroy unregisters the polling call, and onMatchLoaded binds the header before it builds the
 * tabs.
 */
package com.velvirex.android.ltty.ui.detail.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentLeakStateAdapter;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.im.ImPsParser;
import com.velvirex.android.common.im.entity.BasketballScore;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.webview.MatchWebView;
import com.velvirex.android.config.match.MatchBasketballConfig;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.DispatchMatchBean;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.AnchorThisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.BasketballAnalysisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.IndexFragment;
import com.velvirex.android.ltty.ui.detail.fragment.MatchLiveChatFragment;
import com.velvirex.android.ltty.ui.detail.fragment.MatchPtFragment;
import com.velvirex.android.ltty.ui.detail.fragment.basketball.BasketballMatchBattleArrayFragment;
import com.velvirex.android.ltty.ui.detail.fragment.basketball.BasketballMatchOutsLiveFragment;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.ltty.ui.match.manager.BasketballTimeManager;
import com.velvirex.android.ltty.utils.StringUtils;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.utils.PollingCall;
import com.velvirex.android.utils.PollingTimeHelper;
import com.velvirex.android7.loglib.Logan;

import java.util.Date;

public class UMyPubActivity extends BaseMatchActivity {

    /**
     * Entry for opening video. Its id ra6 sends clicks to the video branch of processClick, and
     * updateVisibility hides it once the match status is past the playing state.
     */
    private FrameLayout videoLayout;

    /**
     * Entry for opening the animation. Its id rao sends clicks to the animation branch of
     * processClick.
     */
    private FrameLayout animLayout;

    /**
     * Bar that holds the animation and video entries. It shows only when at least one entry is
     * present and isPlayBarShown is set, and it is also returned by getBottomView.
     */
    private LinearLayout bottomLayout;

    /**
     * Header block returned by getHeaderView. hideInfoViews and showInfoViews toggle it together
     * with the bottom bar.
     */
    private ConstraintLayout contentLayout;

    /**
     * canOpenVideo compares the text of this view against four status strings to decide whether
     * video or animation may open.
     */
    private TextView statusText;

    private TextView leagueText;

    private TextView timeText;

    private TextView scoreDiffText;

    private TextView totalScoreText;

    private TextView matchStatusText;

    private TextView hostScoreText;

    private TextView hostNameText;

    private TextView guestScoreText;

    private TextView guestNameText;

    private LinearLayout scoreDetailLayout;

    private ImageView hostLogo;

    private ImageView guestLogo;

    private TextView hostRankText;

    private TextView guestRankText;

    /**
     * Holds the half score as "host-guest". updateHalfScore and the countdown handler control
     * whether it is visible.
     */
    public TextView halfScoreText;

    /**
     * Set to INVISIBLE rather than GONE when scores are hidden, so the layout keeps its space
     * while the placeholder view r0s shows in its place.
     */
    private LinearLayout scoreLayout;

    String logTag = "=======XXXXXXXXXX=========";

    @Override
    protected void initData() {
        super.initData();

        // Result of the initial detail load. On success the item is stored and onMatchLoaded runs,
        // which binds the header and builds the pager. On failure the error code and message go to
        // onMatchLoadFailed.
        viewModel.focusData.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onError(int code, String msg) {
                onMatchLoadFailed(code, msg);
            }

            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                matchItem = matchItemBean;
                onMatchLoaded();
            }
        });

        // A refresh of match info only rebinds the header and does not rebuild the tabs. Errors
        // are ignored, so the last bound state stays on screen.
        viewModel.getMatchInfoData().observe(this, new LiveDataObserver<MatchItemBean>() {

            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                matchItem = matchItemBean;
                bindMatch(matchItemBean);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        // Delivers the result of the polling request in pollingCall. bindMatch is wrapped so that
        // an exception during binding is printed instead of ending the activity.
        viewModel.getTimeRunningData().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                matchItem = matchItemBean;
                try {
                    bindMatch(matchItemBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        super.initView();
        initCommonViews();

        // videoContainer and webContainer are not declared in this class; they are inherited
        // fields that are assigned here from this layout.
        scoreLayout = (LinearLayout) findView(R.id.r0o);
        videoContainer = (FrameLayout) findView(R.id.ef6);
        webContainer = (FrameLayout) findView(R.id.rar);
        hostScoreText = (TextView) findView(R.id.r0t);
        guestScoreText = (TextView) findView(R.id.r0p);
        halfScoreText = (TextView) findView(R.id.r0e);
        statusText = (TextView) findView(R.id.r0a);
        hostLogo = (ImageView) findView(R.id.r9n);
        guestLogo = (ImageView) findView(R.id.r9r);

        contentLayout = (ConstraintLayout) findView(R.id.r9j);
        hostNameText = (TextView) findView(R.id.zm);
        guestNameText = (TextView) findView(R.id.r07);
        hostRankText = (TextView) findView(R.id.r0n);
        guestRankText = (TextView) findView(R.id.r0v);
        bottomLayout = (LinearLayout) findView(R.id.rav);
        animLayout = (FrameLayout) findView(R.id.rao);
        videoLayout = (FrameLayout) findView(R.id.ra6);
        matchStatusText = (TextView) findView(R.id.r0k);
        leagueText = (TextView) findView(R.id.r0h);
        timeText = (TextView) findView(R.id.r06);

        scoreDetailLayout = (LinearLayout) findView(R.id.ez3);
        scoreDiffText = (TextView) findView(R.id.r0w);
        totalScoreText = (TextView) findView(R.id.r0l);


    }

    /**
     * On the first call isPlayBarShown is latched to whether any entry exists, for example anim
     * true and video false gives true. Later calls leave it alone, so a hide or show done through
     * hideInfoViews or showInfoViews keeps holding on every rebind.
     */
    protected void updateVisibility(boolean anim, boolean video) {
        if (isFirstVisibilityUpdate) {
            isFirstVisibilityUpdate = false;
            isPlayBarShown = (anim || video);
        }
        setVisibility(animLayout, anim);
        // video entry is hidden once the match is past the playing state
        if (matchItem != null && matchItem.getMatchStatus() > 2) {
            video = false;
        }
        setVisibility(videoLayout, video);
        // The view ra2 appears only when both entries are visible, and this uses video after the
        // status override, so a finished match that has animation still hides it.
        setVisibility(findView(R.id.ra2), (anim && video));
        // The bar needs an entry to show and also the latched or toggled isPlayBarShown flag.
        setVisibility(bottomLayout, ((anim || video) && isPlayBarShown));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Clicks on both layouts go through the activity's click listener into processClick, where
        // they are told apart by view id.
        animLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);

        // Tapping a team logo opens that team's page through onHostTeamClick or onGuestTeamClick.
        hostLogo.setOnClickListener(this::onHostTeamClick);
        guestLogo.setOnClickListener(this::onGuestTeamClick);

    }

    @Override
    protected void onPlayerClosed() {
        super.onPlayerClosed();
    }

    @Override
    protected void processClick(View v) {
        super.processClick(v);
        if (v.getId() == R.id.rao) {
            if (!canOpenVideo()) {
                return;
            }

            // When at most one of the two animation URLs is set, the plain URL plays if it is
            // non-empty and otherwise the oblique one. When both are set, the user picks a source
            // in a dialog.
            if (StringUtils.nullToEmpty(matchItem.getAnimUrl()).equals("") || StringUtils.nullToEmpty(matchItem.getObliqueAnimUrl()).equals("")) {
                playAnimation(StringUtils.nullToEmpty(matchItem.getAnimUrl()).equals("") ? matchItem.getObliqueAnimUrl() : matchItem.getAnimUrl(), matchItem.is45AnimUrl());
            } else {
                showAnimSourceDialog();
            }
            // Runs in both branches, including when the source dialog is still waiting for a
            // choice.
            onPlayerOpened(true);
        } else if (v.getId() == R.id.ra6) {
            if (!canOpenVideo()) {
                return;
            }
            {
                if (checkVideoPlayable(matchItem)) {
                    // With more than one video source the user picks one. With a single source,
                    // whichOneVideoSource selects the path: 0 plays the live stream directly, and
                    // 1 needs a vid to resolve a URL through the view model.
                    if (matchItem.getVideoSources() > 1) {
                        showVideoSourceDialog(false);
                    } else {
                        int res = matchItem.whichOneVideoSource();
                        if (res == 0) {
                            videoSource = 0;
                            playLiveVideo();
                        } else if (res == 1) {
                            videoSource = 1;
                            if (!TextUtils.isEmpty(matchItem.getVid())) {
                                // The resolved URL comes back asynchronously through the view
                                // model, not through this method.
                                viewModel.loadVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
                            } else {
                                showToastMsgShort(AppUtils.getString(R.string.qa));
                            }
                        } else {
                            // Any result other than 0 or 1 is treated as no playable source.
                            showToastMsgShort(AppUtils.getString(R.string.qa));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();
        Logan.log(logTag + " 当前赛事id " + matchId);
        // The 2 here matches the sport type returned by getSportType, and the ids are cached
        // together with the match id for the push parser.
        ImPsParser.setCachedIds(2, matchId);
        BasketballDataManager.getInstance().matchId = matchId;
        LiveEventBus.get("status_basketball_single", PsStatus.class).observe(this, statusObserver);
        LiveEventBus.get("score_basketball_single", PsScore.class).observe(this, scoreObserver);
        LiveEventBus.get("matchScoreBasketball_single", BasketballScore.class).observe(this, basketballScoreObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchObserver);
        // The countdown manager publishes under a key derived from matchId, so this observer
        // receives status only for this match.
        LiveEventBus.get(BasketballTimeManager.INSTANCE.selectCountdown(matchId), PsStatus.class).observe(this, managerStatusObserver);
        // The LiveEventBus observers above are bound to this activity's lifecycle, but the polling
        // registration is not. It must be undone by hand, which onDestroy does.
        PollingTimeHelper.INSTANCE.register(pollingCall);
    }

    @Override
    protected void loadMatchData() {
        // Requests detail for matchId. The screen reacts only through the LiveData observers
        // registered in initData.
        viewModel.loadMatchDetail(matchId);
    }


    /**
     * Observers are kept as fields so that each key is registered with one stable instance. Every
     * lambda only forwards the event to its handler method.
     */
    private Observer managerStatusObserver = (Observer<PsStatus>) psStatus -> onManagerStatus(psStatus);

    private Observer basketballScoreObserver = (Observer<BasketballScore>) basketballScore -> onBasketballScore(basketballScore);

    private Observer scoreObserver = (Observer<PsScore>) psScore -> onScore(psScore);

    private Observer statusObserver = (Observer<PsStatus>) psStatus -> onPushStatus(psStatus);

    private Observer dispatchObserver = (Observer<DispatchMatchBean>) dispatchMatchBean -> onDispatchPush(dispatchMatchBean);

    protected boolean isFirstVisibilityUpdate = true;

    /**
     * Each tick requests match info along with the running time from the countdown manager, and
     * the answer arrives through getTimeRunningData. The interval value 10 is in
     * PollingTimeHelper's units.
     */
    private PollingCall pollingCall = new PollingCall() {
        @Override
        public int getInterval() {
            return 10;
        }

        @Override
        public void onTick(long currentTimeMillis) {
            viewModel.loadMatchInfoWithTime(matchId, getCurrentTimeRunning());
        }
    };

    /**
     * Returns 0 when the countdown manager holds no status under this match's key, for example
     * before any countdown push has arrived.
     */
    private int getCurrentTimeRunning() {
        PsStatus psStatus = BasketballTimeManager.INSTANCE.getStatus(BasketballTimeManager.INSTANCE.buildKey(matchId));
        if (psStatus != null) {
            return psStatus.getTimeRunning();
        }
        return 0;
    }

    private void bindMatch(MatchItemBean match) {
        matchItem = match;
        // Reset before the null check, so a null item leaves the status view showing "-".
        matchStatusText.setText("-");
        if (this.matchItem == null) {
            return;
        }
        // For a match that has not started, timePlayed is preset to a league-dependent constant
        // before the status string is built: 715 for NBA or CBA and 595 for all others.
        if (matchItem.isMatchUnStarted()) {
            if ("NBA".equalsIgnoreCase(matchItem.getLeagueNick()) || "CBA".equalsIgnoreCase(matchItem.getLeagueNick())) {
                matchItem.setTimePlayed(715);
            } else {
                matchItem.setTimePlayed(595);
            }
        }

        focus = matchItem.getFocus();

        updateFocusState(focus);

        if (TextUtils.isEmpty(this.matchItem.getLeagueNick())) {
            leagueText.setText(getString(R.string.jq));
        } else {
            leagueText.setText(this.matchItem.getLeagueNick() + matchItem.getGroupName());
        }

        // The status string is built for sport 2 from kickoff time, status, status code, time
        // played and injury time. It decides canPlayVideo and is stored on the item as its status
        // description.
        String t = ConstantStatusCode.getSCString(matchItem.getMatchTime(), matchItem.getMatchStatus(), matchItem.getMatchStatusCode(), (int) matchItem.getTimePlayed(), matchItem.getTimeInjuryAdd(), 2);
        canPlayVideo = ConstantStatusCode.isCanPlayVideo(t);
        matchItem.setMatchStatusDesc(t);
        String time = TimeUtil.formatTime(match.getMatchTime(), "yyyy-MM-dd HH:mm");
        timeText.setText(DefaultV.orDefault(time));

        setText(hostNameText, matchItem.getHostTeamFullName());
        setText(guestNameText, matchItem.getGuestTeamFullName());

        // Ranks are written only when at least one is present. Otherwise the rank views keep
        // whatever text they already hold.
        if (!TextUtils.isEmpty(matchItem.getHostRank()) || !TextUtils.isEmpty(matchItem.getGuestRank())) {
            guestRankText.setText(Utils.join("", StringUtils.nullToEmpty(matchItem.getGuestRank()), ""));
            hostRankText.setText(Utils.join("", StringUtils.nullToEmpty(matchItem.getHostRank()), ""));
        }

        ImgLoadUtil.loadImageWithMipmap(UMyPubActivity.this, matchItem.getHostTeamLogo(), hostLogo);
        ImgLoadUtil.loadImageWithMipmap(UMyPubActivity.this, matchItem.getGuestTeamLogo(), guestLogo);
        // Full scores are used only when both are above zero. For example, host 0 and guest 12
        // falls back to the normal scores.
        if (matchItem.getHostTeamScore() > 0 && matchItem.getGuestTeamScore() > 0) {
            updateScore(matchItem.getHostTeamScore(), matchItem.getGuestTeamScore(), true);
        } else {
            updateScore(matchItem.getHostTeamNormalScore(), matchItem.getGuestTeamNormalScore(), true);
        }

        Logan.log(logTag + " 半场 数据 定时刷接口 " + matchItem.getHostHalfScore() + "  " + matchItem.getGuestHalfScore());
        // The half score is always sent with show set to true here, so its visibility depends only
        // on isHalfScoreHidden.
        updateHalfScore(matchItem.getHostHalfScore(), matchItem.getGuestHalfScore(), true);

        // The animation entry needs the global animation flag and the item's own flag. The video
        // entry needs the league-level video flag and the item's own flag.
        updateVisibility(MatchBasketballConfig.isAnimLiveEnabled() && matchItem.isHasAnimLive(), MatchBasketballConfig.isVideoLiveEnabled(matchItem.leagueId) && matchItem.isHasVideoLive());
        Logan.logPair("直播地址:", "flv格式:" + match.getLiveFlvUrl() + "===\n  M3u8格式:" + match.getLiveM3u8Url());
        refreshMatchStatus();
        if (matchItem.isMatchUnStarted()) {
            // A kickoff within the next 24 hours starts the countdown. For example, 2 hours ahead
            // gives countMs = 7,200,000, which is inside 0 to 86,400,000. A kickoff already past
            // or more than a day away goes to updateMatchStatus instead.
            long countMs = matchItem.getMatchTime() - new Date().getTime();
            if (countMs > 0 && countMs < 3600 * 24 * 1000L) {
                startCountdown(matchItem.getMatchTime());
            } else {
                updateMatchStatus(matchItem.getMatchStatus(), t);
            }
        }
    }

    /**
     * Status 1 hides both score views before the status view is refreshed. Every other status only
     * refreshes.
     */
    private void updateMatchStatus(int matchStatus, String t) {
        if (matchStatus == 1) {
            updateScore(0, 0, false);
            updateHalfScore(0, 0, false);
        }
        refreshMatchStatus();
    }


    /**
     * Scores show for a live or finished match. A canceled match shows them only when the caller
     * reports a non-zero total, for example 0-0 canceled stays hidden.
     */
    private boolean shouldShowScore(boolean hasScore) {
        return matchItem != null && (matchItem.isMatchLiving() || matchItem.isMatchFinished() || (matchItem.isMatchCanceled() && hasScore));
    }


    @Override
    protected boolean isFootball() {
        return false;
    }


    /**
     * 点击主队图标
     */
    private void onHostTeamClick(View view) {
        if (matchItem == null) return;
        // Does nothing until a match is loaded. Otherwise it routes to the team page with sport id
        // 2 and the host team id.
        ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", 2).withInt("teamId", matchItem.getHostTeamId()).navigation(mContext);
    }

    /**
     * 点击客队图标
     */
    private void onGuestTeamClick(View view) {
        if (matchItem == null) return;
        ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", 2).withInt("teamId", matchItem.getGuestTeamId()).navigation(mContext);

    }

    @Override
    protected void showInfoViews() {
        super.showInfoViews();
        // Setting the flag here makes later updateVisibility calls keep the bottom bar in step
        // with the header.
        isPlayBarShown = true;
        contentLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideInfoViews() {
        super.hideInfoViews();
        // Clearing the flag keeps the bottom bar hidden through later rebinds, because
        // updateVisibility requires this flag.
        isPlayBarShown = false;
        contentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 接收半场数据推送
     */
    protected void updateHalfScoreFromBasketball(BasketballScore basketballScore) {
        // Pushes for other matches, pushes that arrive before the item loads, and pushes older
        // than the item's updateTimestamp are all dropped. This path does not advance the stored
        // timestamp.
        if (basketballScore.getMatchId() == matchId) {
            if (matchItem == null || basketballScore.updateTimestamp < matchItem.getUpdateTimestamp()) {
                return;
            }

            MatchScheduleTodayPeriodItemBean period1 = basketballScore.getPeriod1();
            MatchScheduleTodayPeriodItemBean period2 = basketballScore.getPeriod2();
            int hostHalfScore = 0;
            int guestHalfScore = 0;
            if (period1 != null) {
                hostHalfScore = period1.getTeam1();
                guestHalfScore = period1.getTeam2();
            }
            Logan.log(logTag + " 半场1 数据 推送 " + hostHalfScore + "  " + guestHalfScore + "   \n" + basketballScore.toString());
            // The first period gives the base figure, and the second period is added unless the
            // status code counts as half-play. For example, 20-18 and 22-25 outside half-play
            // gives 42-43.
            if (!ConstantStatusCode.isHalfPlayType(matchItem.matchStatusCode)) {
                if (period2 != null) {
                    hostHalfScore += period2.getTeam1();
                    guestHalfScore += period2.getTeam2();
                }
            }
            Logan.log(logTag + " 半场2 数据 推送 " + hostHalfScore + "  " + guestHalfScore + "   \n" + basketballScore.toString());
            updateHalfScore(hostHalfScore, guestHalfScore, true);
        }

    }

    private void updateHalfScore(Integer hostHalfScore, Integer guestHalfScore, boolean isShow) {
        if (isShow) {
            // Writes the text as host-dash-guest, for example 42-43.
            String halfScore = hostHalfScore + "-" + guestHalfScore;
            setText(halfScoreText, halfScore);
            halfScoreText.setVisibility(isHalfScoreHidden() ? View.GONE : View.VISIBLE);
        } else {
            halfScoreText.setVisibility(View.GONE);
        }

    }

    private void updateScore(Integer hostScore, Integer guestScore, boolean isShow) {
        // Skipped entirely while a countdown runs, so pushes and rebinds cannot reveal scores over
        // the countdown view.
        if (isCountingDown) return;
        if (isShow) {
            int hostScoreNum = hostScore == null ? 0 : hostScore;
            int guestScoreNum = guestScore == null ? 0 : guestScore;
            int totalScore = hostScoreNum + guestScoreNum;
            // The non-zero total is what lets a canceled match show its score.
            if (shouldShowScore(totalScore > 0)) {
                setText(hostScoreText, String.valueOf(hostScore == null ? 0 : hostScore));
                setText(guestScoreText, String.valueOf(guestScore == null ? 0 : guestScore));
                setVisibility(findView(R.id.r0s), false);
                scoreLayout.setVisibility(View.VISIBLE);
                setVisibility(scoreDetailLayout, true);

                //显示比分详情
                setText(scoreDiffText, "分差" + (hostScoreNum - guestScoreNum));
                setText(totalScoreText, "总分" + totalScore);
            }
        } else {
            // Hiding scores swaps the score block for the placeholder r0s and hides the detail
            // line.
            setVisibility(scoreDetailLayout, false);
            setVisibility(findView(R.id.r0s), true);
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void updateScoreFromPush(PsScore psScore) {
        // The kickoff time is compared with the device clock, so a device clock that runs behind
        // also drops valid pushes.
        if (psScore.getMatchTime() > new Date().getTime()) {//原本没有开赛的比赛推送比分，本地拦截掉
            return;
        }
        if (psScore.getMatchId() == matchId) {
            // A push older than the item's timestamp is ignored. Accepted pushes store their
            // timestamp, so a late and older push cannot roll the score back.
            if (matchItem == null || psScore.updateTimestamp < matchItem.getUpdateTimestamp()) {
                return;
            }
            if (matchItem != null) {
                matchItem.setHostTeamScore(psScore.getHostTeamScore());
                matchItem.setGuestTeamScore(psScore.getGuestTeamScore());
                matchItem.setUpdateTimestamp(psScore.getUpdateTimestamp());
                // Scores are stored on the item even when shouldShowScore then keeps them off
                // screen.
                updateScore(psScore.getHostTeamScore(), psScore.getGuestTeamScore(), true);
            }
        }
    }

    private void onManagerStatus(PsStatus status) {
        if (status != null) {
            // Status from the countdown manager skips the ordering check that push status goes
            // through, and is applied directly.
            applyStatus(status);
        }
    }

    private void onPushStatus(PsStatus status) {
        if (status != null) {
            // The remaining time is copied into timePlayed, so the ordering check that follows
            // compares remaining time.
            status.setTimePlayed(status.getTimeRemaining());
            updateStatusFromPush(status);
            refreshScoreBoard();
            refreshPlayerTitle();
            Logan.logEvent(logTag + " 推送数据 " + status.getTimePlayed() + "  " + status.getTimeRunning());
        }
    }

    private void updateStatusFromPush(PsStatus psStatus) {
        if (matchItem != null) {
            long matchPlaytime = matchItem.getTimePlayed();
            if (psStatus.getMatchId() == matchId) {
                // Both times are compared as absolute values. Unlike the score path, there is no
                // timestamp check here; the order comes only from shouldUpdateStatus.
                if (shouldUpdateStatus(matchItem.getMatchStatusCode(), psStatus.getStatusCode(),
                        Math.abs(matchPlaytime), Math.abs(psStatus.getTimePlayed()))) {
                    matchItem.setTimePlayed(Math.abs(psStatus.getTimePlayed()));
                    // The coarse status is derived from the pushed code, while the status passed
                    // to updateMatchStatus below is the pushed one.
                    matchItem.setMatchStatus(ConstantStatusCode.getMatchStatus(psStatus.getStatusCode()));
                    matchItem.setMatchStatusCode(psStatus.getStatusCode());
                    String t = ConstantStatusCode.getSCString(matchItem.getMatchTime(),
                            psStatus.getStatus(), psStatus.getStatusCode(), (int) psStatus.getTimePlayed(), psStatus.getTimeInjuryAdd(), 2);
                    canPlayVideo = ConstantStatusCode.isCanPlayVideo(t);
                    updateMatchStatus(psStatus.getStatus(), t);
                }
            }
        }
    }

    private boolean shouldUpdateStatus(int curStatusCode, int pushStatusCode, long curMathPlayTime, long pushMathPlayTime) {
        // status code 10 is compared as 0
        if (curStatusCode == 10) {
            curStatusCode = 0;
        }
        if (pushStatusCode == 10) {
            pushStatusCode = 0;
        }
        // A push wins when its code is higher, or when the code is equal and its time is smaller.
        // For example, current code 2 at 300 with pushed code 2 at 250 is accepted, pushed 2 at
        // 300 is rejected, and pushed code 3 at any time is accepted.
        return (curStatusCode == pushStatusCode && pushMathPlayTime < curMathPlayTime)||pushStatusCode>curStatusCode;
    }

    private void onBasketballScore(BasketballScore basketballScore) {
        if (basketballScore != null) {
            // The header and the player title are refreshed after every non-null push, even when
            // the half score itself was ignored.
            updateHalfScoreFromBasketball(basketballScore);
            refreshScoreBoard();
            refreshPlayerTitle();
        }
    }

    private void onScore(PsScore psScore) {
        if (psScore != null) {
            updateScoreFromPush(psScore);
            refreshScoreBoard();
            refreshPlayerTitle();
        }
        // Logged only when the push belongs to this match.
        if (psScore != null && matchId == psScore.matchId)
            Logan.log(logTag + psScore);
    }

    private void onDispatchPush(DispatchMatchBean dispatchMatchBean) {
        if (dispatchMatchBean != null) {
            applyDispatch(dispatchMatchBean);
            refreshScoreBoard();
            refreshPlayerTitle();
        }
    }

    private void applyStatus(PsStatus status) {
        if (matchItem == null) {
            return;
        }
        // Skips the update when the status is unchanged and both times are zero, which avoids
        // rebuilding the status for an idle countdown. Any other status overwrites the item
        // without an ordering check.
        if (status.getStatus() == matchItem.getMatchStatus() && status.getTimePlayed() == 0 && matchItem.getTimePlayed() == 0) {
            return;
        }
        if (matchItem != null) {
            matchItem.setMatchStatus(status.getStatus());
            matchItem.setMatchStatusCode(status.getStatusCode());
            matchItem.setTimePlayed(status.getTimePlayed());
            String t = ConstantStatusCode.getSCString(matchItem.getMatchTime(),
                    matchItem.getMatchStatus(), matchItem.getMatchStatusCode(), (int) matchItem.getTimePlayed(), matchItem.getTimeInjuryAdd(), 2);
            matchItem.setMatchStatusDesc(t);
            Logan.log("xxxxxoooooooxxxxx " + matchItem.getMatchStatus() + "   " + matchItem.getMatchStatusCode() + "      " + matchItem.getTimePlayed() + "   ");
            refreshMatchStatus();
        }
    }

    private void applyDispatch(DispatchMatchBean dispatchMatchBean) {

        if (dispatchMatchBean.getMatchId() == matchId) {
            // The bundle is dropped when its kickoff is still in the future by the device clock.
            if (dispatchMatchBean.getMatchTime() > new Date().getTime()) {//原本没有开赛的比赛推送比分，本地拦截掉
                return;
            }
            PsStatus ps = new PsStatus(dispatchMatchBean.getMatchId(),
                    dispatchMatchBean.getSportId(),
                    dispatchMatchBean.getMatchStatus(),
                    dispatchMatchBean.getMatchStatusCode(),
                    dispatchMatchBean.getMatchStatusDesc(),
                    dispatchMatchBean.getTimePlayed());
            ps.setUpdateTimestamp(dispatchMatchBean.getUpdateTimestamp());
            // Status is applied before score, so shouldShowScore inside updateScore already sees
            // the new status. For example, a bundle that moves the match to live shows its score
            // at once.
            updateStatusFromPush(ps);
            PsScore scoreData = new PsScore(dispatchMatchBean.getGuestTeamScore(),
                    dispatchMatchBean.getHostTeamScore(),
                    dispatchMatchBean.getMatchId(),
                    dispatchMatchBean.getSportId(),
                    dispatchMatchBean.getTimePlayed(),
                    dispatchMatchBean.getMatchTime());
            // The score carries the bundle's timestamp, so the stale check in updateScoreFromPush
            // applies to it as well.
            scoreData.setUpdateTimestamp(dispatchMatchBean.getUpdateTimestamp());
            updateScoreFromPush(scoreData);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset make the method safe to run twice, and afterwards the
        // helper has no reference left to tick.
        if (pollingCall != null) {
            PollingTimeHelper.INSTANCE.unregister(pollingCall);
            pollingCall = null;
        }
    }

    @Override
    protected void onMatchLoaded() {
        super.onMatchLoaded();
        try {
            // Binding comes first because the tabs built afterwards read matchItem. Any exception
            // from either step is printed and the screen stays up.
            bindMatch(matchItem);
            setupViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initFragments() {
        // Titles are cleared and a new adapter is made on every call, so each title lines up with
        // its fragment by index as long as each title is added right before its fragment.
        tabTitles.clear();
        pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), tabTitles);
        if (MatchBasketballConfig.isOutsLiveEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.qg));
            pagerAdapter.addFragment(BasketballMatchOutsLiveFragment.newInstance(matchItem));
        }
        if (MatchBasketballConfig.isChatEnabled()) {
            tabTitles.add("聊球");
            pagerAdapter.addFragment(MatchLiveChatFragment.newInstance(getMatchKey() + "", chatRoomId));
        }
        if (MatchBasketballConfig.isPtEnabled()) {
            tabTitles.add(StringChartConstant.TAB_PT);
            pagerAdapter.addFragment(MatchPtFragment.Companion.newInstance(matchItem, 2));
        }

        if (MatchBasketballConfig.isAnchorEnabled()) {
            tabTitles.add("直播");
            pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchKey(), ""));
        }
        if (MatchBasketballConfig.isLineupEnabled()) {
            // The lineup tab also needs the item's player-stat flag to equal "1".
            if ("1".equals(matchItem.getHasPlayerStat())) {
                tabTitles.add(AppUtils.getString(R.string.q4));
                pagerAdapter.addFragment(BasketballMatchBattleArrayFragment.newInstance(matchItem));
            }
        }
        if (MatchBasketballConfig.isIndexEnabled()) {
            tabTitles.add(StringChartConstant.TAB_INDEX);
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId(matchId + "");
            // The index tab is tagged with match type 2. Its kickoff time is filled in only when
            // an item is loaded.
            indexParams.setMatchType(2);
            if (matchItem != null) {
                indexParams.setMatchTime(matchItem.getMatchTime());
            }
            pagerAdapter.addFragment(IndexFragment.newInstance(indexParams, matchItem));
        }
        if (MatchBasketballConfig.isAnalysisEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.qu));
            pagerAdapter.addFragment(BasketballAnalysisFragment.newInstance(matchItem));
        }
        // 有料
        if(MatchFootballConfig.isMaterialEnabled()){
            tabTitles.add("有料");
            MaterialParams params = new MaterialParams();
            params.setMatchId(getMatchKey()+"");
            params.setSportType("2");
            params.setMatchTime(matchItem.getMatchTime()+"");
            // The material tab is created through a router path and receives its parameters as one
            // serializable object with sport type "2".
            pagerAdapter.addFragment((BaseFragment) ARouter.getInstance().build("/MATERIAL/MaterialMatchFragment").withSerializable("params",params).navigation());
        }
    }


    @Override
    protected RelativeLayout getPlayerLayout() {
        return ((RelativeLayout) findViewById(R.id.ra1));
    }

    @Override
    protected String getHostTeamName() {
        if (matchItem != null) return matchItem.getHostTeamFullName();
        return super.getHostTeamName();
    }


    @Override
    protected String getGuestTeamName() {
        if (matchItem != null) return matchItem.getGuestTeamFullName();
        return super.getGuestTeamName();
    }


    @Override
    protected MatchWebView getWebView() {
        return matchWebView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ni;
    }

    @Override
    protected String getHostScore() {
        // The displayed score text is used only for a live or finished match. Otherwise the
        // parent's value is returned.
        if (matchItem != null && (matchItem.isMatchLiving() || matchItem.isMatchFinished()))
            return hostScoreText.getText().toString();
        return super.getHostScore();
    }

    @Override
    protected String getGuestScore() {
        if (matchItem != null && (matchItem.isMatchLiving() || matchItem.isMatchFinished()))
            return guestScoreText.getText().toString();
        return super.getGuestScore();
    }


    @Override
    protected int getDefaultTabIndex() {
        String tabName = getIntent().getStringExtra("tabName");
        // A tab name from the intent wins when it matches a current title exactly.
        if (!TextUtils.isEmpty(tabName) && tabTitles.contains(tabName)) {
            return tabTitles.indexOf(tabName);
        }

        // Status codes 0 and 40 to 43 open the analysis tab, titled by R.string.qu, when it
        // exists. All other cases fall back to the first tab.
        if (matchItem != null && (matchItem.getMatchStatusCode() == 0 || matchItem.getMatchStatusCode() == 40 || matchItem.getMatchStatusCode() == 41
        || matchItem.getMatchStatusCode() == 43 || matchItem.getMatchStatusCode() == 42)) {
            if (tabTitles.contains(AppUtils.getString(R.string.qu))) {
                return tabTitles.indexOf(AppUtils.getString(R.string.qu));
            }
        }

        return 0;
    }

    @Override
    public int getSportType() {
        // basketball
        return 2;
    }

    @Override
    public View getHeaderView() {
        return contentLayout;
    }

    @Override
    protected DKVideoView getVideoView() {
        return videoView;
    }

    @Override
    public View getBottomView() {
        return bottomLayout;
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.i;
    }

    /**
     * 倒计时
     */
    @Override
    public void startCountdown(long mils) {
        // The flag makes repeated binds of an unstarted match start only one countdown.
        // updateScore also reads it to keep scores hidden while the countdown runs.
        if (isCountingDown) return;
        isCountingDown = true;
        countdownTime = mils;
        // The score placeholder and the half score are hidden while the countdown view r05 is
        // shown.
        findView(R.id.r0s).setVisibility(View.INVISIBLE);
        findView(R.id.r0e).setVisibility(View.INVISIBLE);
        findView(R.id.r05).setVisibility(View.VISIBLE);
        if (findView(R.id.r0k) != null)
            findView(R.id.r0k).setVisibility(View.INVISIBLE);
        countdownHandler = new LifecycleHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // When the countdown text view is gone, the countdown is cancelled and the flag is
                // cleared so a later bind can start a new one.
                if (findView(R.id.r00) == null) {
                    cancelCountdown();
                    isCountingDown = false;
                    return;
                }
                switch (msg.what) {
                    // Message 1 carries the text to display in msg.obj. Message 2 restores the
                    // score, half score and status views.
                    case 1: { //显示
                        ((TextView) findView(R.id.r00)).setText(msg.obj.toString());
                    }
                    break;
                    case 2: { //完成
                        findView(R.id.r05).setVisibility(View.INVISIBLE);
                        findView(R.id.r0e).setVisibility(View.VISIBLE);
                        findView(R.id.r0s).setVisibility(View.VISIBLE);
                        // 开赛
                        if (findView(R.id.r0k) != null)
                            findView(R.id.r0k).setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        };
        // Ticks come from countdownPollingCall, which is registered with the same helper as the
        // match polling.
        PollingTimeHelper.INSTANCE.register(countdownPollingCall);
    }


    protected boolean canOpenVideo() {
        // The check compares the current status text with two resource strings and the literal
        // texts "完" and "未". On a match it shows the paired toast and blocks opening. When
        // statusText is null, every check is skipped and opening is allowed.
        if (statusText != null && AppUtils.getString(R.string.q5).equals(statusText.getText().toString())) {
            showToastMsgShort(getString(R.string.jk));
            return false;
        }
        if (statusText != null && AppUtils.getString(R.string.q9).equals(statusText.getText().toString())) {
            showToastMsgShort(getString(R.string.jp));
            return false;
        }
        if (statusText != null && "完".equals(statusText.getText().toString())) {
            showToastMsgShort(getString(R.string.jk));
            return false;
        }
        if (statusText != null && "未".equals(statusText.getText().toString())) {
            showToastMsgShort(getString(R.string.jp));
            return false;
        }
        return true;
    }
}
