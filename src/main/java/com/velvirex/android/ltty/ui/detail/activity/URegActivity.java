/*
 * Drives a football match detail screen: a header with teams, ranks, score, half-time and extra
 * score, a flickering minute clock and animation or video buttons, above a pager of feature-gated
 * tabs. Match data comes from the view model, either directly or after a preloader result, and
 * flows through onMatchLoaded into bindMatch and then the tab setup. Live updates arrive on four
 * LiveEventBus channels for status, score, statistics and dispatch pushes. Each handler writes
 * into the shared matchItem and then refreshes the status, the scoreboard and the end-of-match
 * check. bindMatch and bindEvent both read liveRoom, which getIntentData creates.
 */
package com.velvirex.android.ltty.ui.detail.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videocontroller.AnchorVideoController;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.widget.FlickerClock;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentLeakStateAdapter;
import com.velvirex.android.common.im.ImPsParser;
import com.velvirex.android.common.im.entity.EventBean;
import com.velvirex.android.common.im.entity.FootballStatisticsSoccer;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.im.entity.ScoreBean;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.levitation.PIPManager;
import com.velvirex.android.common.utils.AppendFile;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.webview.MatchWebView;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.DispatchMatchBean;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.AnchorThisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.FootballAnalysisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.FootballMatchBattleArrayFragment;
import com.velvirex.android.ltty.ui.detail.fragment.FootballMatchOutsFragment;
import com.velvirex.android.ltty.ui.detail.fragment.IndexFragment;
import com.velvirex.android.ltty.ui.detail.fragment.MatchLiveChatFragment;
import com.velvirex.android.ltty.ui.detail.fragment.MatchPtFragment;
import com.velvirex.android.ltty.ui.detail.fragment.MatchTipsFragment;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.match.parser.ParserUtil;
import com.velvirex.android.ltty.ui.match.widget.FootBallEventView;
import com.velvirex.android.ltty.utils.StringUtils;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty5.Preloader;
import com.velvirex.android.ltty5.entity.PreloaderResult;
import com.velvirex.android.ltty5.listener.DataListener;
import com.velvirex.android7.loglib.Logan;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足球比赛详情页
 */
public class URegActivity extends BaseMatchActivity {


    /**
     * Accepts one to three digits, optional whitespace, an optional plus and at most one more
     * digit. For example "26", "90+1" and "90 +3" match, while "90+12" and "完场" do not.
     */
    private static String minuteRegex = "^\\d{1,3}\\s?\\+?\\d?$";

    /**
     * Compiled once and shared by every isPlayableStatus call.
     */
    private static Pattern minutePattern = Pattern.compile(minuteRegex);

    private ConstraintLayout bottomLayout;
    private static final String logTag = URegActivity.class.getSimpleName();

    private FootBallEventView eventView;

    /** League line of the header. */
    private TextView leagueText;

    private View headerLayout;

    private FlickerClock flickerClock;
    private LinearLayout scoreLayout;
    private TextView homeScoreText, awayScoreText, halfScoreText, extraScoreText, matchStatusText;
    private ImageView hostLogoView, guestLogoView;
    private TextView hostNameText, guestNameText, hostRankText, guestRankText;
    private LinearLayout infoLayout;
    private FrameLayout animFrame;
    private FrameLayout videoFrame;
    private TextView scoreDashText, matchTimeText;
    /**
     * Last corner-kick ScoreBean seen. initView seeds it from the score listener, and
     * handleCornerKicks advances it so each new sample is compared against the previous one.
     */
    private ScoreBean lastScore;

    /**
     * 直播间参数, kept as the live room (BaseLiveActivity) keeps them: liveParams are the launch
     * params of a page opened from a live room (null otherwise), liveRoom is this page's room
     * identity, whose UUID keys the kick-out event; anchorRoomKey is the player key of the room
     * (anchor id + room record id) and kickedOut is set once this page was kicked out.
     */
    private LiveParams liveParams;
    private LiveRoomParams liveRoom;
    private String anchorRoomKey;
    private boolean kickedOut;

    /**
     * The observers are kept as fields so addLiveEventBusObserve registers these exact instances.
     * Each one forwards to its matching on*Push method.
     */
    private Observer<PsScore> scoreObserver = (PsScore psScore) -> onScorePush(psScore);
    private Observer<DispatchMatchBean> dispatchObserver = (DispatchMatchBean dispatchMatchBean) -> onDispatchPush(dispatchMatchBean);
    private Observer<FootballStatisticsSoccer> statisticsObserver = (FootballStatisticsSoccer football) -> onStatisticsPush(football);
    private Observer<PsStatus> statusObserver = (PsStatus psStatus) -> onStatusPush(psStatus);


    /**
     * Applies a status push only for sport 1 and this matchId, and only when the push has not
     * fallen behind in time or carries a new status code. For example, with a stored time of 3000,
     * a push at 2950 with the same code is dropped. A push at 2950 with a new code is applied, but
     * the time stays 3000 through maxTime.
     */
    private void updateStatusFromPush(PsStatus status) {
        if (matchItem == null) {
            return;
        }
        long lastTimePlayed = matchItem.getTimePlayed();
        if(status.getSportId() == 1 && status.getMatchId() == matchId && (status.getTimePlayed() >= lastTimePlayed || status.getStatusCode() != matchItem.getMatchStatusCode())) {
            matchItem.setTimePlayed(maxTime(lastTimePlayed, status.getTimePlayed()));
            matchItem.setMatchStatus(status.getStatus());
            matchItem.setMatchStatusCode(status.getStatusCode());

            // The description is built from the push's own time and injury-time values. It decides
            // canPlayVideo and, through updateStatusText, whether the minute clock shows.
            String scString = ConstantStatusCode.getSCString(matchItem.getMatchTime(), status.getStatus(), status.getStatusCode(), (int)status.getTimePlayed(), status.getTimeInjuryAdd(), 1);
            canPlayVideo = ConstantStatusCode.isCanPlayVideo(scString);
            matchItem.setMatchStatusDesc(scString);
            updateStatusText(status.getStatus(), scString);

            Logan.debug("KKKKKK=>>>>> updateStatus 足球推送  MatchStatus:" + matchItem.getMatchStatus() +",MatchStatusCode:" + matchItem.getMatchStatusCode());

            // The outs tab is only told about the change once its content view exists.
            if (getOutsFragment() != null && getOutsFragment().contentView != null) {
                Logan.debug("KKKKKK=22222>>>>> updateStatus 足球推送  MatchStatus:" + matchItem.getMatchStatus() +",MatchStatusCode:" + matchItem.getMatchStatusCode());

                getOutsFragment().updateMatch(matchItem);
            }
        }
    }

    /**
     * Walks the adapter in tab order and returns the first outs fragment. It returns null when the
     * adapter is not built yet or that tab's feature flag is off, so every caller checks for null.
     */
    private FootballMatchOutsFragment getOutsFragment() {
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment f = pagerAdapter.getItem(i);
                if (f instanceof FootballMatchOutsFragment) {
                    return (FootballMatchOutsFragment) f;
                }
            }
        }
        return null;
    }

    /**
     * Compares absolute values and returns the larger one, so a negative input counts by its size.
     * For example, maxTime(-120, 60) gives 120.
     */
    private long maxTime(long a, long b) {
        // 防止时间为负数
        long timeA = Math.abs(a);
        long timeB = Math.abs(b);
        long max = timeA;
        if (timeA >= 0 && timeB >= 0) {
            if (timeB > timeA) {
                max = timeB;
            }
        }
        return max;
    }

    /**
     * Snapshot from the previous handleMatchEnd call. Both start at zero, which keeps the end
     * detection idle until one call has recorded them. Locals named lastTimePlayed in the push
     * updaters shadow this field.
     */
    private long lastTimePlayed = 0, lastMatchTime = 0;

    /**
     * A finished match brings the info views back unless video is playing. An unfinished match
     * whose status text contains "90+" or "点球" is treated as ended when timePlayed has moved by at
     * least 30*60 = 1800 since the last call. For example, going from 5400 to 7300 gives a
     * difference of 1900, so the text becomes "完场".
     */
    private void handleMatchEnd() {
        if (matchItem != null && matchItem.isMatchFinished()) {
            if (!getVideoView().isPlaying()) {
                showInfoViews();
            }
        } else if (matchItem != null && !matchItem.isMatchFinished()) {
            if(matchStatusText != null && lastTimePlayed > 0 && lastMatchTime > 0) {
                String time = matchStatusText.getText().toString();
                if(!TextUtils.isEmpty(time) && (time.contains("90+") || time.contains("点球"))) {
                    // 进行赛后处理
                    boolean isMatchEnd = false;
                    if(!matchItem.isMatchFinished() && Math.abs(matchItem.timePlayed - lastTimePlayed) >= 30*60) {
                        isMatchEnd = true;
                    }

                    if(isMatchEnd) {
                        matchStatusText.setText("完场");

                        // matchEnded records the end that was inferred here even though
                        // matchItem's own status is unchanged.
                        matchEnded = true;
                        if (!getVideoView().isPlaying()) {
                            showInfoViews();
                        }
                    }
                }
            }
        }

        // Stored at the end of every call with a match, so the next call measures its jump from
        // this point.
        if(matchItem != null) {
            lastTimePlayed = matchItem.timePlayed;
            lastMatchTime = matchItem.matchTime;
            Logan.debug("KKKKKK=>>>>> handlerMatchEnd  MatchStatus:" + matchItem.getMatchStatus() +",MatchStatusCode" + matchItem.getMatchStatusCode());
        }
    }

    /**
     * Fills the header from match and makes it the current matchItem before the null check. With a
     * null match, only the dash is set. The league line is the nick plus the round, or a fallback
     * string when there is no nick.
     */
    private void bindMatch(MatchItemBean match) {
        matchItem = match;
        scoreDashText.setText("-");
        if (this.matchItem != null) {
            focus = this.matchItem.getFocus();
            updateFocusState(focus);
            if (TextUtils.isEmpty(this.matchItem.getLeagueNick())) {
                leagueText.setText(getString(R.string.jq));
            } else {
                String leagueStr = this.matchItem.getLeagueNick() + this.matchItem.getRound();
                leagueText.setText(leagueStr);
            }
            String time = TimeUtil.formatTime(match.getMatchTime(), "yyyy-MM-dd HH:mm");
            time = DefaultV.orDefault(time);
            matchTimeText.setText(time);

            String guestTeamName = this.matchItem.getGuestTeamFullName();
            guestNameText.setText(guestTeamName);
            guestRankText.setText(Utils.join("", StringUtils.nullToEmpty(this.matchItem.getGuestRank()), ""));
            guestRankText.setVisibility(View.VISIBLE);

            String homeTeamName = this.matchItem.getHostTeamFullName();
            hostNameText.setText(homeTeamName);
            hostRankText.setText(Utils.join("", StringUtils.nullToEmpty(this.matchItem.getHostRank()), ""));
            hostRankText.setVisibility(View.VISIBLE);

            ImgLoadUtil.loadImageWithMipmap(this, this.matchItem.getGuestTeamLogo(), guestLogoView);
            ImgLoadUtil.loadImageWithMipmap(this, this.matchItem.getHostTeamLogo(), hostLogoView);

            // The status description is computed the same way the push paths compute it, so
            // canPlayVideo and the clock follow the same rule on the first bind.
            String scString = ConstantStatusCode.getSCString(matchItem.getMatchTime(), matchItem.getMatchStatus(), matchItem.getMatchStatusCode(), (int)matchItem.getTimePlayed(), matchItem.getTimeInjuryAdd(), 1);
            canPlayVideo = ConstantStatusCode.isCanPlayVideo(scString);
            matchItem.setMatchStatusDesc(scString);

            refreshMatchStatus();

            boolean isNeedShowClock = isPlayableStatus(scString);
            setVisibility(flickerClock, isNeedShowClock);
            flickerClock.setFlickering(isNeedShowClock);

            // Statuses 1 and 4 skip the scores. Only status 1 with a kickoff within 24*60*60*1000
            // = 86,400,000 ms starts the countdown. For example, a kickoff 2 hours away (7,200,000
            // ms) counts down, while one 30 hours away or already past hides the scores.
            if (this.matchItem.getMatchStatus() != 1 && this.matchItem.getMatchStatus() != 4) {
                updateScoreText(this.matchItem.getHostTeamNormalScore(), this.matchItem.getGuestTeamNormalScore(), true);
                updateHalfScoreText(
                        this.matchItem.getHostHalfScore(),
                        this.matchItem.getGuestHalfScore(),
                        isHalfTime(this.matchItem.getMatchStatus(), this.matchItem.matchStatusCode));
            } else {
                // 一天内开赛的未开赛比赛开始倒计时
                long currentTime = new Date().getTime();
                long difference = this.matchItem.getMatchTime() - currentTime;
                if (this.matchItem.getMatchStatus() == 1 && difference > 0 && difference < 24 * 60 * 60 * 1000) {
                    startCountdown(this.matchItem.getMatchTime());
                } else {
                    updateScoreText(0, 0, false);
                    updateHalfScoreText(0, 0, false);
                }
            }

            // 是否有动画,视频直播
            boolean isHasAnimLive = MatchFootballConfig.isFootballFeature4Enabled() && matchItem.isHasAnimLive();
            // Video needs both the per-league user feature check and a video stream on the match.
            // Animation above needs feature 4 and an animation on the match. updateLiveButtons can
            // still turn video off by status.
            boolean isHasVideoLive = MatchFootballConfig.isFootballFeatureForUser(String.valueOf(matchItem.leagueId)) && matchItem.isHasVideoLive();
            updateLiveButtons(
                    isHasAnimLive,
                    isHasVideoLive);

            Logan.error("直播地址:", "flv格式:" + match.getLiveFlvUrl() + "===\n  M3u8格式:" + match
                    .getLiveM3u8Url());

            // Reads liveRoom, so getIntentData must already have created it, or this line throws.
            anchorRoomKey = liveRoom.getAnchorId() + liveRoom.getRoomRecordId();
            // The first bind comes before setupViewPager builds the tabs.
            if (getOutsFragment() != null) {
                getOutsFragment().updateMatch(matchItem);
            }
        }
    }

    /**
     * liveRoom's UUID is this activity's hashCode, which makes the kick-out channel in bindEvent
     * specific to this page instance. The anchor id is copied only when launch params exist.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        liveParams = ParamsUtil.fromIntent(getIntent(), LiveParams.class);
        liveRoom = new LiveRoomParams();
        liveRoom.setLiveUUID(hashCode());
        if (liveParams != null) {
            liveRoom.setAnchorId(liveParams.getAnchorId());
        }
    }

    /**
     * A positive "preloader_id" extra defers the detail request until the preloader answers.
     * Otherwise the request starts now. The event list loads in both cases.
     */
    @Override
    protected void loadMatchData() {
        // 有预加载任务时等待其结果
        int guidId = getIntent().getIntExtra("preloader_id", 0);
        if (guidId > 0) {
            Preloader.listenData(guidId, preloaderListener);
        } else {
            viewModel.loadMatchDetail(matchId);
        }
        eventView.loadEvents(this, matchId);
    }

    /**
     * Success and failure both end by requesting the detail, so the page loads even when the
     * preload fails. Only success can first swap matchId.
     */
    DataListener<PreloaderResult<Integer>> preloaderListener = new DataListener<PreloaderResult<Integer>>() {
        @Override
        public void onDataArrived(PreloaderResult<Integer> response) {
            if (response != null && response.isSucceed()) {
                onPreloadResult(response.getData());
                viewModel.loadMatchDetail(matchId);
            } else {
                viewModel.loadMatchDetail(matchId);
            }
        }
    };

    /**
     * The preload's result is the id of the match to show (the detail is loaded for it right
     * after); a missing or non-positive id keeps the id of the launch intent. Nothing in the tree
     * starts such a preload yet, so this is the plainest reading of the Integer result.
     */
    private void onPreloadResult(Integer preloadedMatchId) {
        if (preloadedMatchId != null && preloadedMatchId > 0) {
            matchId = preloadedMatchId;
        }
    }

    /**
     * Turns off rotation and seeking, adapts the player to display cutouts, and closes any
     * PIPManager floating player before this page plays its own.
     */
    private void initVideoController() {
        videoController = new AnchorVideoController(this);
        videoController.setEnableOrientation(false);
        videoController.setAdaptCutout(true);
        videoController.setCanChangePosition(false);
        PIPManager.getInstance().close();
    }

    @Override
    protected void onPageRefresh() {
        super.onPageRefresh();
    }

    /**
     * By operator precedence this is status 3, or code 100, or status 2 with a code other than 0,
     * 1 and 10. For example, status 2 with code 5 gives true, status 2 with code 10 gives false,
     * and status 1 with code 100 gives true.
     */
    private boolean isHalfTime(int matchStatus, int statusCode) {
        return matchStatus == 3
                ||
                statusCode == 100
                ||
                matchStatus == 2 && statusCode != 1
                        &&
                statusCode != 0
                        &&
                statusCode != 10;
    }

    /**
     * Compares two corner-kick samples and picks the side that gained one: 1 for team1, 2 for
     * team2, 0 for neither. For example, 3-1 then 4-1 gives 1, and 0-1 then 0-2 gives 2. The first
     * sample, with no previous one, raises a popup with type 0 and false as its flag.
     */
    private void handleCornerKicks(ScoreBean lastScoreBean, ScoreBean currScoreBean) {
        if (currScoreBean == null) {
            return;
        }
        long time = currScoreBean.getTime();
        // A non-positive sample time falls back to the match's time played.
        if (time <= 0) {
            time = matchItem.getTimePlayed();
        }
        if (lastScoreBean != null) {
            int scoreType = (currScoreBean.getTeam1().intValue() >
                    lastScoreBean.getTeam1().intValue()) ? 1 : (
                    currScoreBean.getTeam2().intValue() > lastScoreBean.getTeam2().intValue()) ? 2 : 0;

            // When team1's count is zero the type is forced to 2, even if team1 did not change.
            if (currScoreBean.getTeam1().intValue() == 0) {
                scoreType = 2;
            }
            if (scoreType > 0) {
                // When this comparison finds both counts unchanged, lastScore still advances but
                // no popup is raised.
                boolean equals = lastScoreBean.getTeam1() == currScoreBean.getTeam1() && lastScoreBean.getTeam2() == currScoreBean.getTeam2();
                if (equals) {
                    lastScore = currScoreBean;
                    return;
                }
                lastScore = currScoreBean;

                if (matchItem != null) {
                    EventBean pushEvent = new EventBean(
                            matchId,
                            scoreType,
                            matchItem.getHostTeamName(),
                            matchItem.getTcHostTeamName(),
                            matchItem.getEnHostTeamName(),
                            matchItem.getGuestTeamName(),
                            matchItem.getTcGuestTeamName(),
                            matchItem.getEnGuestTeamName(),
                            currScoreBean.getTeam1().intValue(),
                            currScoreBean.getTeam2().intValue(),
                            time,
                            matchItem.getMatchTime());
                    // The event is tagged with type 30 and this match's sportId before going to
                    // the score listener, which is optional and skipped when absent.
                    pushEvent.setEventType(30);
                    pushEvent.sportId = matchItem.sportId;

                    if (FootballDataManager.getInstance().getScoreListener() != null) {
                        FootballDataManager.getInstance().getScoreListener().showEventPopup(pushEvent, true);
                    }
                }
            }

        } else {
            lastScore = currScoreBean;
            EventBean pushEvent = new EventBean(
                    matchId, 0, matchItem.getHostTeamName(),
                    matchItem.getTcHostTeamName(),
                    matchItem.getEnHostTeamName(),
                    matchItem.getGuestTeamName(),
                    matchItem.getTcGuestTeamName(),
                    matchItem.getEnGuestTeamName(),
                    currScoreBean.getTeam1().intValue(),
                    currScoreBean.getTeam2().intValue(),
                    time,
                    matchItem.getMatchTime());
            pushEvent.setEventType(30);
            if (FootballDataManager.getInstance().getScoreListener() != null) {
                FootballDataManager.getInstance().getScoreListener().showEventPopup(pushEvent, false);
            }
        }
    }


    /**
     * The match id is registered with ImPsParser and FootballDataManager before subscribing. All
     * four channels are bound to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();
        ImPsParser.setCachedIds(1, matchId);
        FootballDataManager.getInstance().setCurrentMatchId(matchId);
        LiveEventBus.get("status_football_single", PsStatus.class).observe(
                this, statusObserver);
        LiveEventBus.get("score_football_single", PsScore.class).observe(
                this, scoreObserver);
        LiveEventBus.get("statisticsSoccer_single", FootballStatisticsSoccer.class).observe(
                this, statisticsObserver);

        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(
                this, dispatchObserver);
    }

    /**
     * Two LiveData streams feed the page. focusData drives the full load through onMatchLoaded and
     * reports errors to onMatchLoadFailed. matchInfoData only rebinds the header, logs its errors,
     * and swallows any exception thrown while binding.
     */
    @Override
    protected void initData() {
        super.initData();

        viewModel.focusData.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onError(int i, String str) {
                Logan.error(logTag, "errCode:, errMsg:" + str);
                onMatchLoadFailed(i, str);
            }

            @Override
            public void onSuccess(MatchItemBean bean) {
                matchItem = bean;
                // The status description is attached here so matchItem already carries it when
                // onMatchLoaded and the tab fragments receive the bean.
                String result = ConstantStatusCode.getSCString(matchItem.getMatchTime(), matchItem.getMatchStatus(), matchItem.getMatchStatusCode(), (int)matchItem.getTimePlayed(), matchItem.getTimeInjuryAdd(), 1);
                matchItem.setMatchStatusDesc(result);
                onMatchLoaded();
            }
        });

        viewModel.getMatchInfoData().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onError(int i, String str) {
                Logan.error(logTag, "errCode:, errMsg:" + str);
            }

            @Override
            public void onSuccess(MatchItemBean bean) {
                matchItem = bean;
                try {
                    bindMatch(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * If bindMatch throws, setupViewPager is skipped as well, leaving the header and the tabs
     * unbuilt together.
     */
    @Override
    protected void onMatchLoaded() {
        super.onMatchLoaded();
        updateStatusLabel(matchItem.getMatchStatus());
        try {
            bindMatch(matchItem);
            setupViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = 21)
    protected void initView() {
        // lastScore is seeded from the score listener so the first corner push is compared against
        // a known sample rather than treated as the first one.
        super.initView();
        if (FootballDataManager.getInstance().getScoreListener() != null) {
            lastScore = FootballDataManager.getInstance().getScoreListener().findScoreBean(matchId);
        }
        initCommonViews();

        scoreLayout = findView(R.id.r0o);
        videoContainer = findView(R.id.ef6);
        webContainer = findView(R.id.rar);
        homeScoreText = findView(R.id.r0t);
        awayScoreText = findView(R.id.r0p);
        halfScoreText = findView(R.id.r0e);
        extraScoreText = findView(R.id.r0q);
        matchStatusText = findView(R.id.r0a);
        hostLogoView = findView(R.id.r9n);
        guestLogoView = findView(R.id.r9r);
        bottomLayout = findView(R.id.r9j);
        hostNameText = findView(R.id.zm);
        guestNameText = findView(R.id.r07);
        hostRankText = findView(R.id.r0n);
        guestRankText = findView(R.id.r0v);
        infoLayout = findView(R.id.rav);
        animFrame = findView(R.id.rao);
        videoFrame = findView(R.id.ra6);
        scoreDashText = findView(R.id.r0k);
        matchTimeText = findView(R.id.r06);
        flickerClock = findView(R.id.r0u);
        eventView = findView(R.id.raz);

        eventView.setVisibility(View.VISIBLE);
        headerLayout = findView(R.id.g4);
        leagueText = findView(R.id.r0h);

        initVideoController();

        // A full-screen launch from a live room starts the live video as soon as the views exist.
        if(liveParams != null && liveParams.isOpenFullScreen()) {
            playLiveVideo();
        }
    }

    /**
     * Parses the current "半场H-G" text and keeps the larger value per side, so the half score never
     * goes down on screen. For example, text "半场1-0" with new values 0 and 1 becomes "半场1-1". The
     * text is written even when the view ends up hidden.
     */
    private void updateHalfScoreText(int host, int guest, boolean isHalf) {
        String hsText = halfScoreText.getText().toString();
        int currHost = 0;
        int currGuest = 0;
        if (!TextUtils.isEmpty(hsText)) {
            String[] tokens = hsText.replaceAll("半场", "").split("-");
            if (tokens.length == 2) {
                currHost = ParserUtil.parseInt(tokens[0]);
                currGuest = ParserUtil.parseInt(tokens[1]);
            }
        }
        host = Math.max(currHost, host);
        guest = Math.max(currGuest, guest);
        Logan.info(logTag, String.format("updateMatchHalfScoreText: old half score : %s - %s, and " +
                                              "new half score: %s - %s ", currHost, currGuest, host, guest));
        setText(halfScoreText, "半场" + host + "-" + guest);
        if (isHalf) {
            halfScoreText.setVisibility(View.VISIBLE);
            String exString = "";
            // Extra-time goals are the overtime total minus the team score. For example, 3 and 2
            // for the host shows "加时1-…". A penalty part, when present, is joined after a comma.
            if (matchItem.getFootballOvertime()) {
                exString += "加时" + (matchItem.getHostOvertime() -
                        matchItem.getHostTeamScore()) + "-" + (matchItem.getGuestOvertime() - matchItem.getGuestTeamScore());
            }
            if (matchItem.getFootballPenalties()) {
                if (!exString.equals("")) {
                    exString += ",";
                }
                exString += "点球" + matchItem.getHostPenalty() + "-" + matchItem.getGuestPenalty();
            }
            if (exString.equals("")) {
                extraScoreText.setVisibility(View.GONE);
            } else {
                extraScoreText.setText(exString);
                extraScoreText.setVisibility(View.VISIBLE);
            }

        } else {
            halfScoreText.setVisibility(View.GONE);
            extraScoreText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while scoreUpdatePaused is set. Null scores count as 0. Scores show only when
     * isMatchActive allows it, so a cancelled match at 0-0 leaves the view unchanged. Without a
     * score, the score layout turns INVISIBLE, keeping its space, and the alternative view shows.
     */
    private void updateScoreText(Integer host, Integer guest, boolean hasScore) {
        if (scoreUpdatePaused) {
            return;
        }
        if (hasScore) {
            if (host == null) {
                host = Integer.valueOf(0);
            }
            if (guest == null) {
                guest = Integer.valueOf(0);
            }
            boolean hasScoreAndLive = isMatchActive(host.intValue() + guest.intValue() > 0);
            if (hasScoreAndLive) {
                setText(homeScoreText, String.valueOf(host));
                setText(awayScoreText, String.valueOf(guest));
                setVisibility(findView(R.id.r0s), false);
                scoreLayout.setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(findView(R.id.r0s), true);
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Statuses 1 and 4 blank both score lines. Otherwise the half-time check reads matchItem,
     * which the caller has already updated from the push.
     */
    private void updateStatusText(int status, String statusText) {
        if (status == 1 || status == 4) {
            updateScoreText(0, 0, false);
            updateHalfScoreText(0, 0, false);
        } else if (isHalfTime(matchItem.getMatchStatus(), matchItem.matchStatusCode)) {
            updateHalfScoreText(matchItem.getHostHalfScore(), matchItem.getGuestHalfScore(), true);
        }
        refreshMatchStatus();
        boolean isNeedShowClock = isPlayableStatus(statusText);
        setVisibility(flickerClock, isNeedShowClock);
        flickerClock.setFlickering(isNeedShowClock);
    }

    /**
     * A cancelled match counts as active only when a goal has been scored. Live and finished
     * matches always count.
     */
    private boolean isMatchActive(boolean hasScore) {
        if (matchItem == null) {
            return false;
        }
        return matchItem.isMatchLiving() || matchItem.isMatchFinished() || (matchItem.isMatchCanceled() && hasScore);
    }

    /**
     * 状态文本是否为比赛分钟格式，是则显示闪烁时钟
     *
     * @param matchStatus 格式如"26", "90+1". 左边是比赛时间, 右边是补时时间
     */
    private boolean isPlayableStatus(String matchStatus) {
        Matcher m1 = minutePattern.matcher(matchStatus);
        return m1.matches();
    }

    /**
     * Lets the base class read whether the minute clock is on screen.
     */
    @Override
    protected boolean isClockVisible() {
        return flickerClock.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        animFrame.setOnClickListener(this);
        videoFrame.setOnClickListener(this);

        // 被踢出直播间时关闭页面
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + liveRoom.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean bean) {
                showToastMsgShort("您已被踢出房间");
                kickedOut = true;
                finish();
            }
        });

        hostLogoView.setOnClickListener(view -> { });

        // A View holds a single click listener, so this replaces the empty one set just above.
        hostLogoView.setOnClickListener(this::onHostTeamClick);

        guestLogoView.setOnClickListener(this::onGuestTeamClick);
    }

    /**
     * Opens the team page for sport 1. Does nothing before a match is loaded.
     */
    private void onHostTeamClick(View view) {
        if (matchItem != null) {
            ARouter.getInstance()
                    .build("/SCORE/MatchLibDetailTeamActivity")
                    .withInt("sportId", 1)
                    .withInt("teamId", matchItem.getHostTeamId())
                    .navigation(this.mContext);
        }
    }

    private void onGuestTeamClick(View view) {
        if (matchItem != null) {
            ARouter.getInstance()
                    .build("/SCORE/MatchLibDetailTeamActivity")
                    .withInt("sportId", 1)
                    .withInt("teamId", matchItem.getGuestTeamId())
                    .navigation(this.mContext);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nd;
    }

    /**
     * Each tab adds its title and its fragment in the same order, so title indices match pager
     * positions. Several branches read matchItem directly, so a match must be loaded first.
     * Lineups appear only for hasLineup "1" or "2", and tips only when hasTips agrees.
     */
    @Override
    protected void initFragments() {
        tabTitles.clear();
        pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), tabTitles);
        Logan.trace("===>>>>  initTabPages");
        if (MatchFootballConfig.isFootballFeature18Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qg));
            pagerAdapter.addFragment(FootballMatchOutsFragment.newInstance(matchItem));
        }
        if (MatchFootballConfig.isFootballFeature6Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qm));
            pagerAdapter.addFragment(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), chatRoomId));
        }
        if (MatchFootballConfig.isFootballFeature21Enabled()) {
            tabTitles.add(StringChartConstant.PT_TAB_NAME);
            pagerAdapter.addFragment(MatchPtFragment.Companion.newInstance(matchItem, 1));
        }
        if (MatchFootballConfig.isFootballFeature3Enabled()) {
            tabTitles.add("直播");
            pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchId(),""));
        }
        if (MatchFootballConfig.isFootballFeature5Enabled() && ("1".equals(matchItem.getHasLineup()) || "2".equals(matchItem.getHasLineup()))) {//1或者2可以获取阵容
            tabTitles.add(AppUtils.getString(R.string.qx));
            pagerAdapter.addFragment(FootballMatchBattleArrayFragment.newInstance(matchItem, 1));
        }
        // index
        if (MatchFootballConfig.isFootballFeature7Enabled()) {
            tabTitles.add(StringChartConstant.INDEX_TAB_NAME);
            IndexParams params = new IndexParams();
            params.setMatchId("" + matchId);
            params.setMatchType(1);
            if (null != matchItem) {
                params.setMatchTime(matchItem.matchTime);
            }
            pagerAdapter.addFragment(IndexFragment.newInstance(params, matchItem));
        }
        // analysis
        if (MatchFootballConfig.isFootballFeature2Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qu));
            pagerAdapter.addFragment(FootballAnalysisFragment.newInstance(matchItem));
        }
        // 推荐 tips
        if (MatchFootballConfig.isFootballFeature19Enabled() && hasTips()) {
            tabTitles.add(AppUtils.getString(R.string.q7));
            pagerAdapter.addFragment(MatchTipsFragment.newInstance(getMatchId(), matchItem.getHostTeamName(), matchItem.getGuestTeamName()));
        }
        //有料
        if (MatchFootballConfig.isFootballFeature20Enabled()) {
            tabTitles.add("有料");
            MaterialParams p = new MaterialParams();
            p.setMatchId("" + getMatchId());
            p.setSportType("" + 1);
            p.setMatchTime("" + matchItem.getMatchTime());
            // The material tab is built through the router and cast to BaseFragment, with the
            // match id, sport type 1 and kickoff time packed into MaterialParams.
            BaseFragment materialFragment = (BaseFragment) (ARouter.getInstance().build("/MATERIAL" +
                                                                                  "/MaterialMatchFragment").withSerializable("params", p).navigation());
            pagerAdapter.addFragment(materialFragment);
        }
    }

    @Override
    protected DKVideoView getVideoView() {
        return videoView;
    }

    @Override
    protected String getHostScore() {
        // While the match is live or finished, the header text is the source, so shared scores
        // match what is on screen.
        if (matchItem != null && (matchItem.isMatchLiving() || matchItem.isMatchFinished())) {
            return homeScoreText.getText().toString();
        } else {
            return super.getHostScore();
        }
    }

    @Override
    protected String getGuestScore() {
        if (this.matchItem != null && (this.matchItem.isMatchLiving() || this.matchItem.isMatchFinished())) {
            return awayScoreText.getText().toString();
        } else {
            return super.getGuestScore();
        }
    }

    /**
     * An intent "tabName" that exists among the built titles wins. Otherwise status codes 0, 40,
     * 41, 42 and 43 open the analysis tab when it was built, and everything else opens the first
     * tab.
     */
    @Override
    protected int getDefaultTabIndex() {
        String intentTabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(intentTabName) && tabTitles.contains(
                intentTabName)) {
            return tabTitles.indexOf(intentTabName);
        } else {
            int defaultItem = 0;
            if (matchItem != null && (matchItem.getMatchStatusCode() == 0 ||
                    matchItem.getMatchStatusCode() == 40 ||
                    matchItem.getMatchStatusCode() == 41 ||
                    matchItem.getMatchStatusCode() == 43 ||
                    matchItem.getMatchStatusCode() == 42)) {
                defaultItem = tabTitles.contains(AppUtils.getString(R.string.qu)) ? tabTitles.indexOf(
                        AppUtils.getString(R.string.qu)) : defaultItem;
            }
            return defaultItem;
        }
    }

    /**
     * The goal hint defaults to on when the extra is absent. A missing intent or a failing read
     * falls back to the base class.
     */
    @Override
    protected boolean initScore() {
        Intent data = getIntent();
        if (data == null) {
            return super.initScore();
        }
        try {
            return data.getBooleanExtra("isNeedShowGoalHint", true);
        } catch (Exception e) {
            return super.initScore();
        }
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.v;
    }

    /**
     * Both buttons first require isMatchStarted, which shows its own toast. The animation button
     * offers a source dialog when both animation URLs exist, and otherwise plays whichever one is
     * non-empty.
     */
    @Override
    protected void processClick(View v) {
        super.processClick(v);

        if (v.getId() == R.id.rao) {
            if (!isMatchStarted()) {
                return;
            }

            if (!StringUtils.nullToEmpty(matchItem.getAnimUrl()).equals("") &&
                    !StringUtils.nullToEmpty(matchItem.getObliqueAnimUrl()).equals("")) {
                showAnimSourceDialog();
            } else {
                playAnimation(
                        StringUtils.nullToEmpty(
                                matchItem.getAnimUrl()).equals("") ? matchItem.getObliqueAnimUrl() : matchItem.getAnimUrl(),
                        matchItem.is45AnimUrl());
            }
            setAnimLiveSelected(true);
        } else if (v.getId() == R.id.ra6) {
            if (!isMatchStarted()) {
                return;
            }

            if (!matchItem.isHasVideoLive()) {
                ToastUtils.show(AppUtils.getString(R.string.qi));
                return;
            }

            if (!checkVideoPlayable(matchItem)) {
                return;
            }

            // With more than one source, a dialog lets the user pick. Otherwise
            // whichOneVideoSource picks the path: 0 plays the live stream, 1 resolves a URL from
            // the vid, and any other value, or a missing vid, shows a toast.
            if (matchItem.getVideoSources() > 1) {
                showVideoSourceDialog(false);
            } else {
                int index = matchItem.whichOneVideoSource();
                if (index == 0) {
                    videoSource = 0;
                    playLiveVideo();
                } else if (index == 1) {
                    videoSource = 1;
                    if (!TextUtils.isEmpty(matchItem.getVid())) {
                        viewModel.loadVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
                    } else {
                        showToastMsgShort(AppUtils.getString(R.string.qa));
                    }
                } else {
                    showToastMsgShort(AppUtils.getString(R.string.qa));
                }
            }
        }
    }

    @Override
    protected RelativeLayout getPlayerLayout() {
        return findViewById(R.id.ra1);
    }

    @Override
    protected MatchWebView getWebView() {
        return matchWebView;
    }

    /**
     * Pushes for another match, or that arrive while score updates are paused, are ignored. Only
     * the corner-kick sample is used.
     */
    protected void updateStatistics(FootballStatisticsSoccer statistics) {
        if (matchItem == null || scoreUpdatePaused || matchItem.getMatchId() != statistics.getMatchId()) {
            return;
        }
        handleCornerKicks(lastScore, statistics.getCornerKicks());
    }

    @Override
    public int getMatchId() {
        return matchId;
    }

    @Override
    public int getSportType() {
        return 1;
    }

    @Override
    protected String getGuestTeamName() {
        if (matchItem != null) {
            return matchItem.getGuestTeamFullName();
        }
        return super.getGuestTeamName();
    }

    @Override
    protected String getHostTeamName() {
        if (matchItem != null) {
            return matchItem.getHostTeamFullName();
        }
        return super.getHostTeamName();
    }

    /**
     * Score pushes only update the scores and skip the end-of-match check that the other three
     * push handlers run.
     */
    private void onScorePush(PsScore score) {
        if(score != null) {
            updateScore(score);
        }

    }

    /**
     * Any exception from the dispatch update is caught, so one bad push does not stop the
     * observer.
     */
    private void onDispatchPush(DispatchMatchBean updateDispatchMatchBean) {
        try {
            if(updateDispatchMatchBean != null && matchItem != null) {
                updateFromDispatch(updateDispatchMatchBean);
                refreshMatchStatus();
                refreshScoreBoard();
                handleMatchEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The refreshes run after the update so they render the values just written, and
     * handleMatchEnd runs last.
     */
    private void onStatisticsPush(FootballStatisticsSoccer footballStatisticsSoccer) {
        if(footballStatisticsSoccer != null) {
            updateStatistics(footballStatisticsSoccer);
            refreshMatchStatus();
            refreshScoreBoard();
            handleMatchEnd();
        }
    }

    private void onStatusPush(PsStatus psStatus){

        if(psStatus != null) {
            updateStatusFromPush(psStatus);
            refreshMatchStatus();
            refreshScoreBoard();
            handleMatchEnd();
        }
    }

    /**
     * Only normal-time scores are stored and shown, and only for sport 1 and this match.
     */
    private void updateScore(PsScore s) {
        if (s.getSportId() == 1 && s.getMatchId() == matchId) {
            if (matchItem == null) {
                return;
            }
            matchItem.setHostTeamScore(s.getHostTeamNormalTimeScore());
            matchItem.setGuestTeamScore(s.getGuestTeamNormalTimeScore());
            updateScoreText(s.getHostTeamNormalTimeScore(), s.getGuestTeamNormalTimeScore(), true);
            refreshScoreBoard();
        }
    }

    /**
     * update from dispatch
     */
    private void updateFromDispatch(DispatchMatchBean m) {
        // The guards run in order: a null bean, an older updateTimestamp, another match, and then
        // a time that went backwards with an unchanged status code. For example, a stored
        // timestamp of 200 drops a push stamped 150.
        if (m == null) {
            return;
        }
        if (matchItem == null) {
            return;
        }
        if (m.updateTimestamp < matchItem.getUpdateTimestamp()) {//时间小于集合中的时间就不刷新
            return;
        }
        if (m.getMatchId() != matchId) {
            return;
        }

        long lastTimePlayed = matchItem.getTimePlayed();
        if ((m.getTimePlayed() < lastTimePlayed) &&
                (m.getMatchStatusCode() == matchItem.getMatchStatusCode())) {
            return;
        }
        Logan.info(logTag, String.format("updateDispatchMatch: half scode : %s - %s", m.getHostHalfScore(), m.getGuestHalfScore()));
        matchItem.setTimePlayed(maxTime(lastTimePlayed, m.getTimePlayed()));// 防止时间回调
        matchItem.setUpdateTimestamp(m.updateTimestamp);
        matchItem.setMatchStatus(m.getMatchStatus());
        matchItem.setMatchStatusCode(m.getMatchStatusCode());
        matchItem.setHostHalfScore(m.getHostHalfScore());
        matchItem.setGuestHalfScore(m.getGuestHalfScore());
        matchItem.setGuestTeamScore(m.getGuestTeamScore());
        matchItem.setHostTeamScore(m.getHostTeamScore());

        if(AppendFile.enabled) {
            AppendFile.append("updateDispatchMatch:" + new Gson().toJson(m));
        }

        // The description uses the push's raw time played, not the maxTime value stored above.
        String scString = ConstantStatusCode.getSCString(matchItem.getMatchTime(), matchItem.getMatchStatus(), matchItem.getMatchStatusCode(), (int)m.getTimePlayed(), matchItem.getTimeInjuryAdd(), 1);
        canPlayVideo = ConstantStatusCode.isCanPlayVideo(scString);

        if(AppendFile.enabled) {
            AppendFile.append("updateDispatchMatch, scString:" + scString);
        }

        matchItem.setMatchStatusDesc(scString);
        matchItem.getMatchStatusDesc();
        refreshMatchStatus();

        Logan.debug("KKKKKK=>>>>> updateDispatchMatch 足球列表  MatchStatus:" + matchItem.getMatchStatus() +" ,MatchStatusCode:" + matchItem.getMatchStatusCode());

        // Mirrors bindMatch. Statuses 1 and 4 either count down or blank the scores, and every
        // other status updates the clock, the full score and the half score from the fields just
        // copied.
        if (matchItem.getMatchStatus() == 1 || matchItem.getMatchStatus() == 4) {
            // 一天内开赛的未开赛比赛开始倒计时
            long currentTime = new Date().getTime();
            long difference = matchItem.getMatchTime() - currentTime;
            if (matchItem.getMatchStatus() == 1 && difference > 0 && difference < 24 * 60 * 60 * 1000) {
                startCountdown(matchItem.getMatchTime());
            } else {
                updateScoreText(0, 0, false);
                updateHalfScoreText(0, 0, false);
            }
        } else {
            boolean isNeedShowClock = isPlayableStatus(matchItem.getMatchStatusDesc());
            setVisibility(flickerClock, isNeedShowClock);
            flickerClock.setFlickering(isNeedShowClock);
            updateScoreText(matchItem.getHostTeamScore(), matchItem.getGuestTeamScore(), true);
            updateHalfScoreText(
                    matchItem.getHostHalfScore(),
                    matchItem.getGuestHalfScore(),
                    isHalfTime(matchItem.getMatchStatus(), matchItem.matchStatusCode));
        }
        // After the header is redrawn, an unfinished match asks for a fresh load, corner kicks are
        // compared, and the outs tab is updated.
        refreshIfNotFinished();
        handleCornerKicks(lastScore, m.getCornerKicks());
        if (getOutsFragment() != null) {
            getOutsFragment().updateMatch(matchItem);
        }
    }


    /**
     * Judges from the status text rather than the status code. The finished and not-started texts
     * each show their own toast and block playback.
     */
    protected boolean isMatchStarted() {
        if ("完场".equals(matchStatusText.getText().toString()) || "完".equals(matchStatusText.getText().toString())) {
            showToastMsgShort(getString(R.string.jk));
            return false;
        }
        if ("未开".equals(matchStatusText.getText().toString())|| "未".equals(matchStatusText.getText().toString()) ) {
            showToastMsgShort(getString(R.string.jp));
            return false;
        }
        return true;
    }

    @Override
    protected void hideInfoViews() {
        super.hideInfoViews();
        bottomLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    protected  void showInfoViews() {
        super.showInfoViews();
        bottomLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The current match id is reset to 0 and the push subscription for this match is dropped once
     * the page finishes, including after a kick-out.
     */
    @Override
    public void finish() {
        super.finish();
        FootballDataManager.getInstance().setCurrentMatchId(0L);
        if (FootballDataManager.getInstance().getScoreListener() != null) {
            FootballDataManager.getInstance().getScoreListener().removePushMatch(matchId);
        }
    }

    /**
     * Only statuses 3 and 4 change the label, to "完场" and "比赛取消" respectively.
     */
    void updateStatusLabel(int status) {
        if (status == 3 || status == 4) {
            matchStatusText.setText(status == 3 ? "完场" : "比赛取消");
        }
    }

    /**
     * Any status above 2 hides the video button whatever the caller passed. The view between the
     * two buttons shows only when both are visible, and the info layout hides when neither is. For
     * example, animation and video at status 3 leave only the animation button.
     */
    protected void updateLiveButtons(boolean isHasAnimLive, boolean isHasVideoLive) {

        setVisibility(animFrame, isHasAnimLive);
        if (matchItem != null && matchItem.getMatchStatus() > 2) {
            isHasVideoLive = false;
        }
        setVisibility(videoFrame, isHasVideoLive);

        setVisibility(
                findView(R.id.ra2),
                isHasAnimLive && isHasVideoLive);

        setVisibility(
                infoLayout,
                (!isHasAnimLive) && (!isHasVideoLive) ? false : true);
        setAnimLiveSelected(isHasAnimLive);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public View getHeaderView() {
        return infoLayout;
    }

    @Override
    public View getBottomView() {
        return bottomLayout;
    }

    /**
     * A finished match stops requesting updates from the server. Any other state reloads on each
     * dispatch push.
     */
    private void refreshIfNotFinished() {
        // 如果是结束了就不再向后台请求, 否则每次都刷新
        if (matchItem != null && !ConstantStatusCode.isFinish(matchItem.getMatchStatus(),
                matchItem.getMatchStatusCode())) {
            refreshMatch();
        }
    }
}
