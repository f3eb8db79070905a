/*
 * Runs a tennis match detail screen: it binds a loaded match item to a header with names, logos,
 * set and game scores, serve markers, status text and a countdown, then keeps that header current
 * from live pushes. initData observes the view model's focusData, and each success stores the item
 * and calls onPageRefresh, which runs bindMatch and then setupViewPager. addLiveEventBusObserve
 * registers three bus observers, whose handlers change the shared matchItem and header views
 * before refreshScoreBoard and refreshPlayerTitle run. The animation and video buttons open a web
 * view or the video player after checkMatchCanWatch passes, and a back press closes either of them
 * before leaving the screen.
 */
package com.velvirex.android.ltty.ui.detail.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.CommonFragmentLeakStateAdapter;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.im.ImPsParser;
import com.velvirex.android.common.im.entity.BaseballScore;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.im.entity.TennisballScore;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.webview.MatchWebView;
import com.velvirex.android.config.match.MatchTennisballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.DispatchMatchBean;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.AnchorThisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.IndexFragment;
import com.velvirex.android.ltty.ui.detail.fragment.MatchLiveChatFragment;
import com.velvirex.android.ltty.ui.detail.fragment.TennisMatchOutsFragment;
import com.velvirex.android.ltty.ui.detail.fragment.TennisMatchStatisticsFragment;
import com.velvirex.android.ltty.utils.StringUtils;
import com.velvirex.android.ltty.ui.match.manager.TennisDataManager;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sport type 5 is used throughout: getSportType returns it, and it is also the ImPsParser cache
 * key, the last argument to getSCString and the match type in the index tab parameters.
 */
public class IComActivity extends BaseMatchActivity {

    // Status codes that count as "not started"
    private List<Integer> unStartedCodes = new ArrayList<>();
    /**
     * Snapshot of the last game-point change that was accepted. It stays null until a score push
     * brings a change. updateTotalScore compares new totals against its total, so a push whose
     * total is not higher never replaces it.
     */
    private PsScore lastScore = null;

    /**
     * Null pushes are ignored. Each handler updates state before refreshScoreBoard and
     * refreshPlayerTitle run, so both see the pushed values.
     */
    private Observer<PsStatus> statusObserver = new Observer<PsStatus>() {
        @Override
        public void onChanged(PsStatus psStatus) {
            if (psStatus != null) {
                IComActivity.this.onStatusUpdate(psStatus);
                IComActivity.this.refreshScoreBoard();
                IComActivity.this.refreshPlayerTitle();
            }
        }
    };

    /**
     * A pushed tennis score for any match reaches onTennisScoreUpdate, and that method drops it
     * unless its match id matches the current item.
     */
    private Observer<TennisballScore> scoreObserver = new Observer<TennisballScore>() {
        @Override
        public void onChanged(TennisballScore tennisballScore) {
            if (tennisballScore != null) {
                IComActivity.this.onTennisScoreUpdate(tennisballScore);
                IComActivity.this.refreshScoreBoard();
                IComActivity.this.refreshPlayerTitle();
            }
        }
    };

    /**
     * A combined push that carries both status and score. onDispatchMatch splits it into a status
     * update and a score update.
     */
    private Observer<DispatchMatchBean> dispatchObserver = new Observer<DispatchMatchBean>() {
        @Override
        public void onChanged(DispatchMatchBean dispatchMatchBean) {
            if (dispatchMatchBean != null) {
                IComActivity.this.onDispatchMatch(dispatchMatchBean);
                IComActivity.this.refreshScoreBoard();
                IComActivity.this.refreshPlayerTitle();
            }
        }
    };

    private ConstraintLayout headerLayout;

    private TextView hostScoreText;

    private TextView guestScoreText;

    private TextView hostGameScoreText;

    private TextView guestGameScoreText;

    private TextView liveStatusText;

    private ImageView hostServeIcon;

    private ImageView guestServeIcon;

    private LinearLayout actionLayout;

    private FrameLayout animButton;

    private FrameLayout videoButton;

    private TextView hostNameText;

    private TextView hostName2Text;

    private TextView guestNameText;

    private TextView guestName2Text;

    private ImageView hostLogoImage;

    private ImageView hostLogo2Image;

    private ImageView guestLogoImage;

    private ImageView guestLogo2Image;

    private TextView unstartedText;

    private TextView infoText;

    private TextView leagueText;

    private TextView matchTimeText;

    private LinearLayout scoreLayout;

    private LinearLayout gameScoreLayout;

    /**
     * Returns true when no snapshot exists yet, or when total is strictly higher than the stored
     * one. In that case it also raises the stored total in place. Example: stored 5 and total 5
     * gives false; total 6 stores 6 and gives true. The caller then replaces lastScore with a new
     * object.
     */
    private boolean updateTotalScore(int total) {
        PsScore psScore = this.lastScore;
        if (psScore != null) {
            if (psScore.getTotalScore() < total) {
                this.lastScore.setTotalScore(total);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The video view is checked first. In full screen, the first back press only leaves full
     * screen and keeps playback. The next back press releases and hides the player. An open web
     * view is closed after that. False lets onBackPressed fall through to the base class.
     */
    private boolean handleBackPress() {
        ViewUtils viewUtils = ViewUtils.INSTANCE;
        if (viewUtils.isVisible(this.videoView)) {
            if (isFullScreen()) {
                setFullScreen(false);
                this.videoView.stopFullScreen();
                return true;
            }
            this.videoView.release();
            setVisibility(this.videoView, false);
            showInfoViews();
            return true;
        } else if (viewUtils.isVisible(this.matchWebView)) {
            setVisibility(this.matchWebView, false);
            showInfoViews();
            return true;
        } else {
            return false;
        }
    }

    // Returns [host score, guest score, result]; result 0 = no change, 1 = host scored, 2 = guest scored
    private List<Integer> resolveScoreUpdate(int hostScore, int newHostScore, int guestScore, int newGuestScore) {
        // Any decrease on either side gives result 0 and keeps the old scores. Example: 40-15 then
        // 0-0 returns [40,15,0]. If host 15 rises to 30 with guest 30, it returns [30,30,1]. If
        // only the guest rises, the result is 2. When neither side changes, the result is 1 if
        // host > 0, 0 if both are ≤ 0, and otherwise 2 (0-15 stays 2).
        int result = 2;
        if (newHostScore >= hostScore && newGuestScore >= guestScore) {
            if (newHostScore > hostScore) {
                hostScore = newHostScore;
                guestScore = newGuestScore;
                result = 1;
            } else if (newGuestScore > guestScore) {
                hostScore = newHostScore;
                guestScore = newGuestScore;
            } else if (newHostScore <= 0) {
                if (newGuestScore <= 0) {
                    result = 0;
                }
            } else {
                result = 1;
            }
        } else {
            result = 0;
        }
        List<Integer> resultList = new ArrayList<>();
        resultList.add(Integer.valueOf(hostScore));
        resultList.add(Integer.valueOf(guestScore));
        resultList.add(Integer.valueOf(result));
        return resultList;
    }

    /**
     * Null or empty text gives 0. Any text containing "A" gives 50, so advantage ranks above 40 in
     * resolveScoreUpdate. Other text goes to Integer.parseInt, which throws NumberFormatException
     * if it is not a number.
     */
    private int parseGameScore(String str) {
        int score = 0;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("A")) {
                return 50;
            }
            score = Integer.parseInt(str);
        }
        return score;
    }

    /**
     * Assigns the item before the null check, so a null bean clears matchItem and leaves every
     * view as it was.
     */
    private void bindMatch(MatchItemBean matchItemBean) {
        this.matchItem = matchItemBean;
        if (matchItemBean != null) {
            // Stores the bean's focus value in the inherited focus field and passes it on to
            // updateFocusState.
            updateFocusState(focus = matchItemBean.getFocus());
            // With no league nick, the status description is not rebuilt here. refreshMatchStatus
            // further down still runs on whatever description the bean already holds.
            if (TextUtils.isEmpty(this.matchItem.getLeagueNick())) {
                this.leagueText.setText(getString(R.string.jq));
            } else {
                setText(this.leagueText, this.matchItem.getLeagueNick());
                long timePlayed = matchItemBean.getTimePlayed();
                // The status description comes from match time, status, status code, time played
                // (cast to int), injury time and sport type 5. canPlayVideo is then derived from
                // that text.
                String statusDesc = ConstantStatusCode.getSCString(matchItemBean.getMatchTime(), matchItemBean.getMatchStatus(), matchItemBean.getMatchStatusCode(), (int) timePlayed, matchItemBean.getTimeInjuryAdd(), 5);
                canPlayVideo = ConstantStatusCode.isCanPlayVideo(statusDesc);
                this.matchItem.setMatchStatusDesc(statusDesc);
                refreshMatchStatus();
            }
            String time = TimeUtil.formatTime(matchItemBean.getMatchTime(), "yyyy-MM-dd HH:mm");
            this.matchTimeText.setText(DefaultV.defaultString(time));
            openMarquee(this.hostNameText, this.matchItem.getHostTeamName());
            setText(this.hostNameText, this.matchItem.getHostTeamName());
            ViewUtils.INSTANCE.dp2px(24.0f);
            ImgLoadUtil.loadImageWithDefault(this, this.matchItem.getHostTeamLogo(), this.hostLogoImage);
            // The second host name and logo are shown together, and only when the name is
            // non-empty. Otherwise both are hidden, and no second logo is loaded.
            boolean hasHostName2 = !TextUtils.isEmpty(this.matchItem.getHostTeamName2());
            setVisibility(this.hostName2Text, hasHostName2);
            setVisibility(this.hostLogo2Image, hasHostName2);
            if (hasHostName2) {
                openMarquee(this.hostName2Text, this.matchItem.getHostTeamName2());
                setText(this.hostName2Text, this.matchItem.getHostTeamName2());
                ImgLoadUtil.loadImageWithDefault(this, this.matchItem.getHostTeamLogo2(), this.hostLogo2Image);
            }
            openMarquee(this.guestNameText, this.matchItem.getGuestTeamName());
            setText(this.guestNameText, this.matchItem.getGuestTeamName());
            ImgLoadUtil.loadImageWithDefault(this, this.matchItem.getGuestTeamLogo(), this.guestLogoImage);
            boolean hasGuestName2 = !TextUtils.isEmpty(this.matchItem.getGuestTeamName2());
            setVisibility(this.guestName2Text, hasGuestName2);
            setVisibility(this.guestLogo2Image, hasGuestName2);
            if (hasGuestName2) {
                openMarquee(this.guestName2Text, this.matchItem.getGuestTeamName2());
                setText(this.guestName2Text, this.matchItem.getGuestTeamName2());
                ImgLoadUtil.loadImageWithDefault(this, this.matchItem.getGuestTeamLogo2(), this.guestLogo2Image);
            }
            // Set scores are written only once the status code is positive. At code 0 the score
            // row keeps its layout visibility.
            if (this.matchItem.getMatchStatusCode() > 0) {
                this.scoreLayout.setVisibility(View.VISIBLE);
                setText(this.hostScoreText, String.valueOf(this.matchItem.getHostTeamScore()));
                setText(this.guestScoreText, String.valueOf(this.matchItem.getGuestTeamScore()));
            }
            // View.INVISIBLE, so the game-score row keeps its space. The live branch below
            // turns it back to visible.
            if (isMatchStopped(matchItemBean.getMatchStatusCode(), matchItemBean.getMatchStatus()) || isMatchNotStarted(matchItemBean.getMatchStatusCode(), matchItemBean.getMatchStatus())) {
                setVisibility(this.gameScoreLayout, View.INVISIBLE);
            }
            setText(this.guestGameScoreText, this.matchItem.getGuestGameScore());
            setText(this.hostGameScoreText, this.matchItem.getHostGameScore());
            // This call changes views only for a live or finished match. For other states it does
            // nothing, so the branches that follow decide.
            setLiveInfoVisible(true);
            if (matchItemBean.isMatchLiving()) {
                // Serve marker: side 1 marks the host and side 2 the guest. Any other value hides
                // both markers, and INVISIBLE keeps their space.
                if (matchItemBean.getSide() == 1) {
                    setVisibility(this.hostServeIcon, View.VISIBLE);
                    setVisibility(this.guestServeIcon, View.INVISIBLE);
                } else if (matchItemBean.getSide() == 2) {
                    setVisibility(this.hostServeIcon, View.INVISIBLE);
                    setVisibility(this.guestServeIcon, View.VISIBLE);
                } else {
                    setVisibility(this.hostServeIcon, View.INVISIBLE);
                    setVisibility(this.guestServeIcon, View.INVISIBLE);
                }
                setVisibility(this.liveStatusText, View.VISIBLE);
                setVisibility(this.gameScoreLayout, View.VISIBLE);
            }
            // Each button needs both its config switch and the item's flag. updateActionButtons
            // also hides video whenever match status is above 2.
            updateActionButtons(MatchTennisballConfig.isAnimLiveEnabled() && this.matchItem.isHasAnimLive(), MatchTennisballConfig.isVideoLiveEnabled(this.matchItem.leagueId) && this.matchItem.isHasVideoLive());
            Logan.log("直播地址:", "flv格式:" + matchItemBean.getLiveFlvUrl() + "===\n  M3u8格式:" + matchItemBean.getLiveM3u8Url());
            refreshMatchStatus();
            // Only items that the bean itself flags as unstarted get the countdown check. A status
            // code that isMatchNotStarted alone matches changes nothing here.
            if (this.matchItem.isMatchUnStarted() || isMatchNotStarted(matchItemBean.getMatchStatusCode(), matchItemBean.getMatchStatus())) {
                if (this.matchItem.isMatchUnStarted()) {
                    long remaining = this.matchItem.getMatchTime() - new Date().getTime();
                    // Countdown only within the last day before the start
                    if (remaining > 0 && remaining < 86400000) {
                        // 86400000 ms is 24 hours. A start time 2 hours ahead starts a countdown.
                        // A start 30 hours ahead, or one already past, shows the unstarted text
                        // and hides the scores.
                        startCountdown(this.matchItem.getMatchTime());
                    } else {
                        setLiveInfoVisible(false);
                    }
                }
            }
            // The live status text is written only while live. Otherwise it keeps its earlier
            // text.
            if (this.matchItem.isMatchLiving() && !TextUtils.isEmpty(this.matchItem.getMatchStatusDesc())) {
                setText(this.liveStatusText, this.matchItem.getMatchStatusDesc());
            }
        }
    }

    private boolean isMatchLiveOrFinished() {
        MatchItemBean matchItemBean = this.matchItem;
        return matchItemBean != null && (matchItemBean.isMatchLiving() || this.matchItem.isMatchFinished());
    }

    /**
     * Status 1, or a code in unStartedCodes (0, 404, 42, 41, 40 after initData), counts as not
     * started. Before initData fills the list, only status 1 matches.
     */
    private boolean isMatchNotStarted(int statusCode, int status) {
        return status == 1 || this.unStartedCodes.contains(statusCode);
    }

    private void onTennisScoreUpdate(TennisballScore tennisballScore) {
        MatchItemBean matchItemBean = this.matchItem;
        // Pushes are dropped when no item is loaded, when the base class has marked the screen
        // released, or when the match id differs.
        if (matchItemBean != null && !this.released && matchItemBean.getMatchId() == tennisballScore.getMatchId()) {
            // The stored game scores must be read before they are overwritten further down,
            // because the change is detected by comparing old against pushed.
            List<Integer> resolveScoreUpdate = resolveScoreUpdate(parseGameScore(this.matchItem.getHostGameScore()), parseGameScore(tennisballScore.getHostGameScore()), parseGameScore(this.matchItem.getGuestGameScore()), parseGameScore(tennisballScore.getGuestGameScore()));
            int intValue = resolveScoreUpdate.get(2).intValue();
            // Set scores are taken from every accepted push, whatever the game-score result.
            this.matchItem.setHostTeamScore(tennisballScore.getHostTeamScore());
            this.matchItem.setGuestTeamScore(tennisballScore.getGuestTeamScore());
            if (intValue > 0) {
                // A new snapshot is considered only when the game score changed, and never for
                // status 3 or status code 100.
                if (this.matchItem.getMatchStatus() != 3 && this.matchItem.getMatchStatusCode() != 100) {
                    if (updateTotalScore(resolveScoreUpdate.get(0).intValue() + resolveScoreUpdate.get(1).intValue())) {
                        // Built from the resolved guest value, the host value, the match id, a
                        // flag that is true when the result is 1, and their sum. Example: 30-15
                        // gives sum 45.
                        this.lastScore = new PsScore(resolveScoreUpdate.get(1).intValue(), resolveScoreUpdate.get(0).intValue(), this.matchItem.getMatchId(), intValue == 1, resolveScoreUpdate.get(0).intValue() + resolveScoreUpdate.get(1).intValue());
                    }
                }
            }
            // This only calls setLiveInfoVisible(true). The pushed score itself is not read there.
            refreshScoreView(tennisballScore);
            this.matchItem.setGuestGameScore(tennisballScore.getGuestGameScore());
            this.matchItem.setHostGameScore(tennisballScore.getHostGameScore());
            this.matchItem.setSide(tennisballScore.getSide());
            this.matchItem.setGuestCurrentDisk(String.valueOf(tennisballScore.getGuestCurrentDisk()));
            this.matchItem.setHostCurrentDisk(String.valueOf(tennisballScore.getHostCurrentDisk()));
            setText(this.guestGameScoreText, tennisballScore.getGuestGameScore());
            setText(this.hostGameScoreText, tennisballScore.getHostGameScore());
            long timePlayed = this.matchItem.getTimePlayed();
            // The status description and canPlayVideo are rebuilt, because the push may have
            // changed the time played behind them.
            String statusDesc = ConstantStatusCode.getSCString(this.matchItem.getMatchTime(), this.matchItem.getMatchStatus(), this.matchItem.getMatchStatusCode(), (int) timePlayed, this.matchItem.getTimeInjuryAdd(), 5);
            canPlayVideo = ConstantStatusCode.isCanPlayVideo(statusDesc);
            this.matchItem.setMatchStatusDesc(statusDesc);
            refreshMatchStatus();
            // Side 1 or 2 forces the game row and status text visible. For any other side they
            // follow isMatchLiving.
            if (tennisballScore.getSide() == 1) {
                setVisibility(this.gameScoreLayout, View.VISIBLE);
                setVisibility(this.hostServeIcon, View.VISIBLE);
                setVisibility(this.guestServeIcon, View.INVISIBLE);
                setVisibility(this.liveStatusText, View.VISIBLE);
            } else if (tennisballScore.getSide() == 2) {
                setVisibility(this.gameScoreLayout, View.VISIBLE);
                setVisibility(this.hostServeIcon, View.INVISIBLE);
                setVisibility(this.guestServeIcon, View.VISIBLE);
                setVisibility(this.liveStatusText, View.VISIBLE);
            } else {
                setVisibility(this.hostServeIcon, View.INVISIBLE);
                setVisibility(this.guestServeIcon, View.INVISIBLE);
                if (this.matchItem.isMatchLiving()) {
                    setVisibility(this.liveStatusText, View.VISIBLE);
                    setVisibility(this.gameScoreLayout, View.VISIBLE);
                } else {
                    setVisibility(this.liveStatusText, View.INVISIBLE);
                    setVisibility(this.gameScoreLayout, View.INVISIBLE);
                }
            }
            if (Integer.valueOf(this.matchItem.getHostTeamScore()) != null) {
                this.scoreLayout.setVisibility(View.VISIBLE);
                setText(this.hostScoreText, "" + tennisballScore.getHostTeamScore());
                setText(this.guestScoreText, "" + tennisballScore.getGuestTeamScore());
            }
            // This runs after the side branch, so code 100 or a finished match hides the game row
            // even when a server side was pushed.
            if (tennisballScore.getStatusCode() == 100 || this.matchItem.isMatchFinished()) {
                setVisibility(this.gameScoreLayout, View.INVISIBLE);
            }
        }
    }

    private void onDispatchMatch(DispatchMatchBean dispatchMatchBean) {
        // The status update runs before the score update. The score handler then sees the new
        // status, so status 3 or code 100 blocks the lastScore snapshot.
        if (dispatchMatchBean.getMatchId() == matchId) {
            onStatusUpdate(new PsStatus(dispatchMatchBean.getMatchId(), dispatchMatchBean.getSportId(), dispatchMatchBean.getMatchStatus(), dispatchMatchBean.getMatchStatusCode(), dispatchMatchBean.getMatchStatusDesc(), dispatchMatchBean.getTimePlayed()));
            // The BaseballScore is passed where a TennisballScore is expected. Numeric game scores
            // become text through String.valueOf, so 15 arrives as "15" and parseGameScore reads
            // it back.
            onTennisScoreUpdate(new BaseballScore(dispatchMatchBean.getHostTeamScore(), dispatchMatchBean.getGuestTeamScore(), dispatchMatchBean.getHostCurrentDisk(), dispatchMatchBean.getGuestCurrentDisk(), String.valueOf(dispatchMatchBean.getHostGameScore()), String.valueOf(dispatchMatchBean.getGuestGameScore()), dispatchMatchBean.getMatchId(), dispatchMatchBean.getSide(), dispatchMatchBean.getMatchStatusCode()));
        }
    }

    /**
     * Does nothing once released. True only hides the unstarted text and shows the score row for a
     * live or finished match, and otherwise changes nothing. False shows the unstarted text and
     * hides both score rows with INVISIBLE.
     */
    private void setLiveInfoVisible(boolean visible) {
        if (this.released) {
            return;
        }
        if (visible) {
            if (isMatchLiveOrFinished()) {
                this.unstartedText.setVisibility(View.GONE);
                this.scoreLayout.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.unstartedText.setVisibility(View.VISIBLE);
        this.scoreLayout.setVisibility(View.INVISIBLE);
        this.gameScoreLayout.setVisibility(View.INVISIBLE);
    }

    private void refreshScoreView(TennisballScore tennisballScore) {
        setLiveInfoVisible(true);
    }

    private void onStatusUpdate(PsStatus psStatus) {
        MatchItemBean matchItemBean;
        // Ignored when the id differs or no item is loaded. Match status is derived from the
        // pushed status code, not taken from the push's own status.
        if (psStatus.getMatchId() == matchId && (matchItemBean = this.matchItem) != null) {
            matchItemBean.setMatchStatus(ConstantStatusCode.getMatchStatus(psStatus.getStatusCode()));
            this.matchItem.setMatchStatusCode(psStatus.getStatusCode());
            this.matchItem.setTimePlayed(psStatus.getTimePlayed());
            // Time played is passed as 0 here, while bindMatch and onTennisScoreUpdate pass the
            // item's stored time played.
            String statusDesc = ConstantStatusCode.getSCString(this.matchItem.getMatchTime(), this.matchItem.getMatchStatus(), this.matchItem.getMatchStatusCode(), 0, this.matchItem.getTimeInjuryAdd(), 5);
            canPlayVideo = ConstantStatusCode.isCanPlayVideo(statusDesc);
            this.matchItem.setMatchStatusDesc(statusDesc);
            refreshMatchStatus();
            // The stopped check comes first. A push with code 100 and status 1 is therefore
            // treated as stopped, which keeps the score row and hides only the game row.
            if (isMatchStopped(psStatus.getStatusCode(), psStatus.getStatus())) {
                setLiveInfoVisible(true);
                setVisibility(this.gameScoreLayout, View.INVISIBLE);
            } else if (isMatchNotStarted(psStatus.getStatusCode(), psStatus.getStatus())) {
                setLiveInfoVisible(false);
                this.gameScoreLayout.setVisibility(View.INVISIBLE);
            } else {
                setLiveInfoVisible(true);
                setVisibility(this.gameScoreLayout, true);
            }
        }
    }

    @Override
    protected void showInfoViews() {
        super.showInfoViews();
        this.headerLayout.setVisibility(View.VISIBLE);
        this.actionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadMatchData() {
        this.viewModel.loadMatchDetail(matchId);
    }

    /**
     * Needs a non-null matchItem. Status above 3 and status 1 each show a toast and refuse. Every
     * other status, including 2 and 3, is allowed.
     */
    protected boolean checkMatchCanWatch() {
        if (this.matchItem.getMatchStatus() > 3) {
            showToastMsgShort(getString(R.string.jk));
            return false;
        } else if (this.matchItem.getMatchStatus() == 1) {
            showToastMsgShort(getString(R.string.jp));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onPageRefresh() {
        super.onPageRefresh();
        // An exception from binding is printed and swallowed, and setupViewPager is then skipped for
        // this refresh.
        try {
            bindMatch(this.matchItem);
            setupViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();
        // Caches the id under sport type 5 and gives it to the shared TennisDataManager, before
        // the single-match pushes below start arriving.
        ImPsParser.setCachedIds(5, matchId);
        TennisDataManager.getInstance().matchId = matchId;
        // Each observer is bound to this activity's lifecycle through observe(this, …), so
        // LiveEventBus delivers only while the owner is active.
        LiveEventBus.get("status_tennisball_single", PsStatus.class).observe(this, this.statusObserver);
        LiveEventBus.get("score_tennisball_single", TennisballScore.class).observe(this, this.scoreObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, this.dispatchObserver);
    }

    @Override
    protected DKVideoView getVideoView() {
        return this.videoView;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        this.animButton.setOnClickListener(this);
        this.videoButton.setOnClickListener(this);
    }

    @Override
    protected String getGuestScore() {
        MatchItemBean matchItemBean = this.matchItem;
        // For a live or finished match, the score is read from the view that the push handlers
        // keep current. Otherwise the base class value is used. getHostScore works the same way.
        return (matchItemBean != null && (matchItemBean.isMatchLiving() || this.matchItem.isMatchFinished())) ? this.guestScoreText.getText().toString() : super.getGuestScore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ecv;
    }

    protected void updateActionButtons(boolean showAnim, boolean showVideo) {
        // Example: animation on and status 3 means video is forced off. The separator hides
        // because it needs both buttons, and the action row stays because one button is enough.
        setVisibility(this.animButton, showAnim);
        MatchItemBean matchItemBean = this.matchItem;
        if (matchItemBean != null && matchItemBean.getMatchStatus() > 2) {
            showVideo = false;
        }
        setVisibility(this.videoButton, showVideo);
        View separator = findView(R.id.ra2);
        setVisibility(separator, showAnim && showVideo);
        setVisibility(this.actionLayout, showAnim || showVideo);
    }

    @Override
    protected String getHostScore() {
        MatchItemBean matchItemBean = this.matchItem;
        return (matchItemBean != null && (matchItemBean.isMatchLiving() || this.matchItem.isMatchFinished())) ? this.hostScoreText.getText().toString() : super.getHostScore();
    }

    @Override
    protected String getHostTeamName() {
        MatchItemBean matchItemBean = this.matchItem;
        return matchItemBean != null ? matchItemBean.getHostTeamFullName() : super.getHostTeamName();
    }

    @Override
    public View getBottomView() {
        return this.actionLayout;
    }

    @Override
    protected void initData() {
        super.initData();
        // The codes are appended on every initData call. Repeats would not change contains in
        // isMatchNotStarted.
        this.unStartedCodes.add(0);
        this.unStartedCodes.add(404);
        this.unStartedCodes.add(42);
        this.unStartedCodes.add(41);
        this.unStartedCodes.add(40);
        this.viewModel.focusData.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onError(int i, String str) {
                IComActivity.this.onMatchLoadFailed(i, str);
            }

            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                IComActivity.this.matchItem = matchItemBean;
                IComActivity.this.onPageRefresh();
            }
        });
    }

    @Override
    protected void initView() {
        // The base class and initCommonViews run before the lookups below. Each cast has to match
        // the view type in layout R.layout.ecv.
        super.initView();
        initCommonViews();
        this.videoContainer = (FrameLayout) findView(R.id.ef6);
        this.webContainer = (FrameLayout) findView(R.id.rar);
        this.unstartedText = (TextView) findView(R.id.r0s);
        this.headerLayout = (ConstraintLayout) findView(R.id.r9j);
        this.infoText = (TextView) findView(R.id.r0a);
        this.hostNameText = (TextView) findView(R.id.zm);
        this.hostName2Text = (TextView) findView(R.id.r0n);
        this.guestNameText = (TextView) findView(R.id.r07);
        this.guestName2Text = (TextView) findView(R.id.r0v);
        this.hostLogoImage = (ImageView) findView(R.id.r9n);
        this.hostLogo2Image = (ImageView) findView(R.id.r0z);
        this.guestLogoImage = (ImageView) findView(R.id.r9r);
        this.guestLogo2Image = (ImageView) findView(R.id.r01);
        this.scoreLayout = (LinearLayout) findView(R.id.r0o);
        this.gameScoreLayout = (LinearLayout) findView(R.id.r0g);
        this.actionLayout = (LinearLayout) findView(R.id.rav);
        this.animButton = (FrameLayout) findView(R.id.rao);
        this.videoButton = (FrameLayout) findView(R.id.ra6);
        this.leagueText = (TextView) findView(R.id.r0h);
        this.matchTimeText = (TextView) findView(R.id.r06);
        this.hostScoreText = (TextView) findView(R.id.r0t);
        this.guestScoreText = (TextView) findView(R.id.r0p);
        this.liveStatusText = (TextView) findView(R.id.r03);
        this.hostGameScoreText = (TextView) findView(R.id.r0m);
        this.guestGameScoreText = (TextView) findView(R.id.r08);
        this.hostServeIcon = (ImageView) findView(R.id.r04);
        this.guestServeIcon = (ImageView) findView(R.id.r0x);
        // View.GONE, so this view takes no space in the layout.
        findView(R.id.r0c).setVisibility(View.GONE);
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.b;
    }

    @Override
    public View getHeaderView() {
        return this.headerLayout;
    }

    @Override
    protected RelativeLayout getPlayerLayout() {
        // Looked up on each call rather than cached in a field.
        return (RelativeLayout) findViewById(R.id.ra1);
    }

    @Override
    protected MatchWebView getWebView() {
        return this.matchWebView;
    }

    @Override
    protected String getGuestTeamName() {
        MatchItemBean matchItemBean = this.matchItem;
        return matchItemBean != null ? matchItemBean.getGuestTeamFullName() : super.getGuestTeamName();
    }

    @Override
    public void onBackPressed() {
        if (handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void processClick(View view) {
        super.processClick(view);
        // Each click builds a new MatchWebView on the application context and adds it to the
        // container, after checkMatchCanWatch passes.
        if (view.getId() == R.id.rao) {
            if (!checkMatchCanWatch()) {
                return;
            }
            this.webContainer.setVisibility(View.VISIBLE);
            this.matchWebView = new MatchWebView(AppContext.getContext());
            addWebView(this.webContainer, this.matchWebView);
            // When at least one animation URL is empty, the other one is loaded directly. Only
            // when both are present does showAnimSourceDialog pick between them.
            if (StringUtils.nullToEmpty(this.matchItem.getAnimUrl()).equals("") || StringUtils.nullToEmpty(this.matchItem.getObliqueAnimUrl()).equals("")) {
                // If both URLs are empty, the oblique URL is passed as it is, empty or null. The
                // second argument comes from is45AnimUrl in either case.
                playAnimation(StringUtils.nullToEmpty(this.matchItem.getAnimUrl()).equals("") ? this.matchItem.getObliqueAnimUrl() : this.matchItem.getAnimUrl(), this.matchItem.is45AnimUrl());
            } else {
                showAnimSourceDialog();
            }
            onPlayerOpened(true);
        } else if (view.getId() == R.id.ra6) {
            if (!checkMatchCanWatch()) {
                return;
            }
            if (checkVideoPlayable(this.matchItem)) {
                // With more than one source, a dialog lets the user choose. With one,
                // whichOneVideoSource 0 plays the live stream, 1 loads the URL by vid, and any
                // other value only shows a toast.
                if (this.matchItem.getVideoSources() > 1) {
                    showVideoSourceDialog(false);
                } else {
                    int whichOneVideoSource = this.matchItem.whichOneVideoSource();
                    if (whichOneVideoSource == 0) {
                        videoSource = 0;
                        playLiveVideo();
                    } else if (whichOneVideoSource == 1) {
                        videoSource = 1;
                        if (!TextUtils.isEmpty(this.matchItem.getVid())) {
                            this.viewModel.loadVideoUrl(this.matchItem.getVid(), this.matchItem.getM3u8Uri());
                        } else {
                            showToastMsgShort(AppUtils.getString(R.string.qa));
                        }
                    } else {
                        showToastMsgShort(AppUtils.getString(R.string.qa));
                    }
                }
            }
        }
    }

    @Override
    public int getSportType() {
        return 5;
    }

    @Override
    protected void hideInfoViews() {
        super.hideInfoViews();
        this.headerLayout.setVisibility(View.GONE);
        this.actionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initFragments() {
        // Titles are cleared and the adapter is rebuilt, so a second call does not duplicate tabs.
        // Each title is added next to its fragment, which keeps their positions paired.
        this.tabTitles.clear();
        this.pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), this.tabTitles);
        if (MatchTennisballConfig.isOutsTabEnabled()) {
            this.tabTitles.add(AppUtils.getString(R.string.qg));
            this.pagerAdapter.addFragment(TennisMatchOutsFragment.newInstance(this.matchItem));
        }
        if (MatchTennisballConfig.isChatTabEnabled()) {
            this.tabTitles.add(AppUtils.getString(R.string.qm));
            this.pagerAdapter.addFragment(MatchLiveChatFragment.newInstance(String.valueOf(getMatchKey()), chatRoomId));
        }
        if (MatchTennisballConfig.isAnchorTabEnabled()) {
            this.tabTitles.add("直播");
            this.pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchKey(), ""));
        }
        // Statistics is the only tab added without a config switch. It comes after outs, chat and
        // anchor, and before index.
        this.tabTitles.add(AppUtils.getString(R.string.q8));
        this.pagerAdapter.addFragment(TennisMatchStatisticsFragment.newInstance(this.matchItem));
        if (MatchTennisballConfig.isIndexTabEnabled()) {
            this.tabTitles.add(StringChartConstant.INDEX_TAB);
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId("" + matchId);
            indexParams.setMatchType(5);
            MatchItemBean matchItemBean = this.matchItem;
            // matchItem may still be null here; only the match time depends on it.
            if (matchItemBean != null) {
                indexParams.setMatchTime(matchItemBean.matchTime);
            }
            this.pagerAdapter.addFragment(IndexFragment.newInstance(indexParams, this.matchItem));
        }
    }

    private boolean isMatchStopped(int statusCode, int status) {
        // Codes 100 and 43, or status 3, count as stopped. onStatusUpdate and bindMatch test this
        // before the not-started check.
        return statusCode == 100 || status == 3 || statusCode == 43;
    }

    @Override
    protected boolean isToolbarHidden() {
        return false;
    }
}
