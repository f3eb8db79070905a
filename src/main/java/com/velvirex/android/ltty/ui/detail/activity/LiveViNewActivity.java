/*
 * Builds the baseball detail page on the shared state of BaseMatchActivity, with matchItem as the
 * single copy of the match. Detail results, match-info refreshes and bus pushes all write into
 * matchItem and then call bindMatch. Only the first detail result goes through onMatchLoaded,
 * which also builds the tabs; later results only rebind. bindMatch derives the status text and
 * canPlayVideo, and processClick reads canPlayVideo when the video entry is tapped. That makes
 * bindMatch the step that must run before the player entries work as intended.
 */
package com.velvirex.android.ltty.ui.detail.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.CommonFragmentLeakStateAdapter;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.webview.MatchWebView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.DispatchMatchBean;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.AnchorThisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.IndexFragment;
import com.velvirex.android.ltty.ui.match.manager.BaseballDataManager;

/**
 * Baseball match detail (sport 3), opened through LoaderClassFactory.loadBaseballMatchActivity.
 * Header with teams, score, status and league; animation / video entries handled by
 * {@link BaseMatchActivity}; tabs for the anchors and the odds index. Dispatched match pushes for
 * this match update score and status.
 */
public class LiveViNewActivity extends BaseMatchActivity {

    /**
     * Sport code for baseball, passed to the status formatting, the index tab parameters and
     * getSportType.
     */
    private static final int SPORT_BASEBALL = 3;

    private View headerLayout;
    private View bottomLayout;
    private FrameLayout animEntry;
    private FrameLayout videoEntry;
    private TextView leagueText;
    private TextView timeText;
    private TextView statusText;
    private TextView hostNameText;
    private TextView guestNameText;
    private TextView hostScoreText;
    private TextView guestScoreText;
    private ImageView hostLogo;
    private ImageView guestLogo;

    /**
     * Held in a field so the bus always gets this same observer instance, bound to this page.
     */
    private final Observer<DispatchMatchBean> dispatchObserver = this::onDispatchMatch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_baseball_match;
    }

    @Override
    protected void initView() {
        super.initView();
        // The common views must be found here, before any result arrives, because bindMatch and
        // setupViewPager write into them.
        initCommonViews();
        headerLayout = findView(R.id.r9j);
        bottomLayout = findView(R.id.rav);
        animEntry = findView(R.id.rao);
        videoEntry = findView(R.id.ra6);
        leagueText = findView(R.id.r0h);
        timeText = findView(R.id.r06);
        statusText = findView(R.id.r0a);
        hostNameText = findView(R.id.zm);
        guestNameText = findView(R.id.r07);
        hostScoreText = findView(R.id.r0t);
        guestScoreText = findView(R.id.r0p);
        hostLogo = findView(R.id.r9n);
        guestLogo = findView(R.id.r9r);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // The league line (r0h) is already bound by super; its click opens the league popup
        // through the base processClick.
        bindClick(animEntry, videoEntry);
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel.focusData.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean bean) {
                // A repeat result only rebinds the header, so the tabs are not rebuilt. If a null
                // bean arrives, matchItem becomes null, onMatchLoaded returns early, and the next
                // result counts as first again.
                boolean first = matchItem == null;
                matchItem = bean;
                if (first) {
                    onMatchLoaded();
                } else {
                    bindMatch();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The base shows a page error while nothing is loaded yet; once a match is shown,
                // it shows only a toast.
                onMatchLoadFailed(code, msg);
            }
        });
        viewModel.getMatchInfoData().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean bean) {
                // Replies for another match id are ignored, so they never replace the shown match.
                if (bean != null && bean.getMatchId() == matchId) {
                    matchItem = bean;
                    bindMatch();
                }
            }
        });
    }

    @Override
    protected void loadMatchData() {
        viewModel.loadMatchDetail(matchId);
    }

    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();
        // Gives the match id to the shared baseball data manager instance; the page that set it
        // last wins.
        BaseballDataManager.getInstance().matchId = matchId;
        // Observed with this page as lifecycle owner; onDispatchMatch filters the pushes by match
        // id and timestamp.
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchObserver);
    }

    @Override
    protected void onMatchLoaded() {
        // super sets the follow state and the title line. bindMatch then fills the header, and
        // setupViewPager builds the tabs from the now loaded matchItem.
        super.onMatchLoaded();
        bindMatch();
        setupViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scores may have moved while the page was in the background.
        if (matchItem != null && !matchItem.isMatchFinished()) {
            // The result comes back through the match-info observer, which applies it only for
            // this match id.
            refreshMatch();
        }
    }

    private void onDispatchMatch(DispatchMatchBean push) {
        // released is set in onDestroy, so pushes that arrive after destruction change nothing.
        if (released || push == null || matchItem == null || push.getMatchId() != matchId) {
            return;
        }
        // Older pushes than the shown data are dropped.
        if (push.getUpdateTimestamp() < matchItem.getUpdateTimestamp()) {
            return;
        }
        // Equal timestamps are applied: with 500 shown, a push stamped 500 passes and one stamped
        // 499 is dropped. Storing the stamp means later pushes are compared against this one.
        matchItem.setUpdateTimestamp(push.getUpdateTimestamp());
        matchItem.setMatchStatus(push.getMatchStatus());
        matchItem.setMatchStatusCode(push.getMatchStatusCode());
        matchItem.setTimePlayed(push.getTimePlayed());
        matchItem.setHostTeamScore(push.getHostTeamScore());
        matchItem.setGuestTeamScore(push.getGuestTeamScore());
        // An empty push text keeps the old one. bindMatch then recomputes the status text from
        // status, code and time and overwrites it anyway.
        if (!TextUtils.isEmpty(push.getMatchStatusDesc())) {
            matchItem.setMatchStatusDesc(push.getMatchStatusDesc());
        }
        bindMatch();
    }

    private void bindMatch() {
        MatchItemBean match = matchItem;
        if (match == null) {
            return;
        }
        // The nick is preferred; the full league name is used only when the nick is null, so an
        // empty nick still wins.
        setText(leagueText, match.getLeagueNick() != null ? match.getLeagueNick() : match.getLeagueName());
        // matchTime is read as milliseconds since the epoch.
        setText(timeText, com.velvirex.android.common.utils.TimeUtil.formatDate(new java.util.Date(match.getMatchTime()), "MM-dd HH:mm"));
        openMarquee(hostNameText, match.getHostTeamName());
        openMarquee(guestNameText, match.getGuestTeamName());
        ImgLoadUtil.loadImage(this, match.getHostTeamLogo(), hostLogo);
        ImgLoadUtil.loadImage(this, match.getGuestTeamLogo(), guestLogo);

        // timePlayed is cast to int, so any fraction is dropped. canPlayVideo is derived from this
        // text, and checkVideoPlayable reads it when the video entry is tapped.
        String statusDesc = ConstantStatusCode.getSCString(match.getMatchTime(), match.getMatchStatus(),
                match.getMatchStatusCode(), (int) match.getTimePlayed(), match.getTimeInjuryAdd(), SPORT_BASEBALL);
        canPlayVideo = ConstantStatusCode.isCanPlayVideo(statusDesc);
        match.setMatchStatusDesc(statusDesc);
        setText(statusText, statusDesc);

        // Before the match runs, both scores show "-"; getHostScore and getGuestScore apply the
        // same rule to the title line.
        boolean hasScore = match.isMatchLiving() || match.isMatchFinished();
        setText(hostScoreText, hasScore ? String.valueOf(match.getHostTeamScore()) : NO_SCORE);
        setText(guestScoreText, hasScore ? String.valueOf(match.getGuestTeamScore()) : NO_SCORE);

        boolean showAnim = match.isHasAnimLive();
        // Past the playing state the video entry is not offered.
        boolean showVideo = match.isHasVideoLive() && match.getMatchStatus() <= ConstantStatusCode.STATUS_GOING;
        setVisibility(animEntry, showAnim);
        setVisibility(videoEntry, showVideo);
        // The divider shows only when both entries do, and the bottom bar hides when neither does.
        setVisibility(findView(R.id.ra2), showAnim && showVideo);
        setVisibility(bottomLayout, showAnim || showVideo);
        // refreshMatchStatus enables the video entry from canPlayVideo and rewrites the title
        // line. refreshPlayerTitle keeps the text above the player current even while the player
        // is closed.
        refreshMatchStatus();
        refreshPlayerTitle();
    }

    @Override
    protected void initFragments() {
        // The titles are cleared and a new adapter is made because the base setupViewPager can
        // call this again when a tips count arrives. Titles and fragments are added in pairs so
        // their indexes stay aligned.
        tabTitles.clear();
        pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), tabTitles);
        tabTitles.add("直播");
        pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchKey(), ""));
        IndexParams indexParams = new IndexParams();
        indexParams.setMatchId(String.valueOf(matchId));
        indexParams.setMatchType(SPORT_BASEBALL);
        if (matchItem != null) {
            // Without a loaded match, the index parameters carry no match time.
            indexParams.setMatchTime(matchItem.getMatchTime());
        }
        tabTitles.add(StringChartConstant.TAB_INDEX);
        pagerAdapter.addFragment(IndexFragment.newInstance(indexParams, matchItem));
    }

    @Override
    protected void processClick(View v) {
        // super handles back, player close and the league line; this method adds only the two
        // player entries.
        super.processClick(v);
        if (matchItem == null) {
            return;
        }
        if (v.getId() == R.id.rao) {
            String animUrl = matchItem.getAnimUrl();
            String obliqueUrl = matchItem.getObliqueAnimUrl();
            // With both URLs, the user picks one in the dialog. With only one, that URL is played.
            // With neither, playAnimation shows the "no source" toast.
            if (!TextUtils.isEmpty(animUrl) && !TextUtils.isEmpty(obliqueUrl)) {
                showAnimSourceDialog();
            } else {
                playAnimation(TextUtils.isEmpty(animUrl) ? obliqueUrl : animUrl, matchItem.is45AnimUrl());
            }
        } else if (v.getId() == R.id.ra6) {
            if (!checkVideoPlayable(matchItem)) {
                return;
            }
            // More than one source opens the chooser. Otherwise whichOneVideoSource picks the live
            // stream (0) or the vid-based URL (1). The vid path plays once the view model's video
            // URL result arrives.
            if (matchItem.getVideoSources() > 1) {
                showVideoSourceDialog(false);
            } else if (matchItem.whichOneVideoSource() == 0) {
                videoSource = 0;
                playLiveVideo();
            } else if (matchItem.whichOneVideoSource() == 1) {
                videoSource = 1;
                viewModel.loadVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
            } else {
                showToastMsgShort(AppUtils.getString(R.string.qa));
            }
        }
    }

    @Override
    protected void showInfoViews() {
        // super hides the player layout, and the header takes its place again.
        super.showInfoViews();
        setVisibility(headerLayout, true);
    }

    @Override
    protected void hideInfoViews() {
        super.hideInfoViews();
        // super shows the player layout, and the header gives way to it.
        setVisibility(headerLayout, false);
    }

    @Override
    protected String getHostScore() {
        return matchItem != null && (matchItem.isMatchLiving() || matchItem.isMatchFinished())
                ? String.valueOf(matchItem.getHostTeamScore()) : super.getHostScore();
    }

    @Override
    protected String getGuestScore() {
        return matchItem != null && (matchItem.isMatchLiving() || matchItem.isMatchFinished())
                ? String.valueOf(matchItem.getGuestTeamScore()) : super.getGuestScore();
    }

    @Override
    protected RelativeLayout getPlayerLayout() {
        // Looked up on each call rather than cached.
        return findView(R.id.ra1);
    }

    @Override
    protected DKVideoView getVideoView() {
        // Null until the base creates the player on the first video played.
        return videoView;
    }

    @Override
    protected MatchWebView getWebView() {
        // Null until an animation is played, and reset to null when the player closes.
        return matchWebView;
    }

    @Override
    public int getSportType() {
        return SPORT_BASEBALL;
    }

    @Override
    public View getHeaderView() {
        return headerLayout;
    }

    @Override
    public View getBottomView() {
        return bottomLayout;
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.b;
    }
}
