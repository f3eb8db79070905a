package com.velvirex.android.ltty.ui.detail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videocontroller.AnchorVideoController;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.base.CommonFragmentLeakStateAdapter;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.webview.MatchWebView;
import com.velvirex.android.common.widget.dialog.VideoDialog;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.vm.MatchDetailVM;
import com.velvirex.android.ltty.ui.match.dialog.ConversationListActivity;
import com.velvirex.android.utils.PollingCall;
import com.velvirex.android.utils.PollingTimeHelper;
import com.velvirex.android.utils.TempDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared part of the football (URegActivity), basketball (UMyPubActivity) and tennis
 * (IComActivity) detail pages: the match loaded through {@link MatchDetailVM}, the tab pager,
 * the player area (live video in a {@link DKVideoView}, animation in a {@link MatchWebView}),
 * the start countdown, the popup of the league's matches (from the league line) and a few view
 * helpers.
 * <p>
 * Order of the page set-up (see BaseActivity): getIntentData reads "matchId", initVM creates the
 * view model, the subclass initView calls {@link #initCommonViews()}, initData registers the
 * common observers, the push observers ({@link #addLiveEventBusObserve()}) and finally calls
 * {@link #loadMatchData()}.
 */
public abstract class BaseMatchActivity extends BaseActivity {

    /** Shown in place of a score while the match has none (not started, cancelled...). */
    protected static final String NO_SCORE = "-";

    protected MatchDetailVM viewModel;

    /** The match shown; null until the first detail result arrives. */
    protected MatchItemBean matchItem;

    /** From the launch intent extra "matchId". */
    protected int matchId;

    /** Tab titles, index-aligned with the fragments of {@link #pagerAdapter}. */
    protected final List<String> tabTitles = new ArrayList<>();

    protected CommonFragmentLeakStateAdapter pagerAdapter;

    protected ViewPager viewPager;

    protected SlidingTabLayout tabLayout;

    /** Follow state of the match as given by the server (1 = followed). */
    protected int focus;

    /** Whether the current match status allows opening the live video. */
    protected boolean canPlayVideo;

    /** Source of the video being played: 0 = the match's live stream, 1 = a vid-based URL. */
    protected int videoSource;

    /** Room id of the match chat, taken from the loaded match. */
    protected String chatRoomId = "";

    /** Count of tips for the match, from the detail request; 0 when none or unknown. */
    protected int tipsCount;

    /** Set once the page is destroyed, so late pushes are ignored. */
    protected boolean released;

    /** Set when the match is over, so no further refresh is needed. */
    protected boolean matchEnded;

    /** While set, pushed scores are not applied to the page. */
    protected boolean scoreUpdatePaused;

    /** Whether the bar with the animation / video entries is shown. */
    protected boolean isPlayBarShown;

    protected DKVideoView videoView;

    protected AnchorVideoController videoController;

    protected MatchWebView matchWebView;

    protected FrameLayout videoContainer;

    protected FrameLayout webContainer;

    private TextView titleText;

    private TextView playerTitleText;

    private View focusView;

    // ---- start countdown -------------------------------------------------------------------

    protected boolean isCountingDown;

    /** The instant (ms since epoch) the countdown runs to, usually the match start time. */
    protected long countdownTime;

    /**
     * Receives the countdown ticks: message 1 carries the text to show in obj, message 2 tells
     * that the countdown reached zero. Created by the subclass in {@link #startCountdown(long)}.
     */
    protected LifecycleHandler countdownHandler;

    protected final PollingCall countdownPollingCall = new PollingCall() {
        @Override
        public int getInterval() {
            return 1;
        }

        @Override
        public void onTick(long tick) {
            long left = countdownTime - System.currentTimeMillis();
            if (left <= 0) {
                cancelCountdown();
                isCountingDown = false;
                if (countdownHandler != null) {
                    countdownHandler.sendEmptyMessage(2);
                }
            } else if (countdownHandler != null) {
                Message msg = Message.obtain(countdownHandler, 1, formatCountdown(left));
                countdownHandler.sendMessage(msg);
            }
        }
    };

    // ---- hooks of the sport pages ----------------------------------------------------------

    /** Starts the request for the match (results arrive in the view model's live data). */
    protected abstract void loadMatchData();

    /** Fills {@link #tabTitles} and {@link #pagerAdapter} for the loaded match. */
    protected abstract void initFragments();

    /** The area holding the video and the animation. */
    protected abstract RelativeLayout getPlayerLayout();

    protected abstract DKVideoView getVideoView();

    protected abstract MatchWebView getWebView();

    /** Sport code of the page: 1 football, 2 basketball, 5 tennis... */
    public abstract int getSportType();

    /** The score header, hidden while a player is open. */
    public abstract View getHeaderView();

    public abstract View getBottomView();

    /** Image of the page placeholder. */
    protected abstract int getPlaceholderRes();

    protected String getHostTeamName() {
        return matchItem != null ? matchItem.getHostTeamName() : "";
    }

    protected String getGuestTeamName() {
        return matchItem != null ? matchItem.getGuestTeamName() : "";
    }

    /** The host score as shown; the sport pages return their score text once the match runs. */
    protected String getHostScore() {
        return NO_SCORE;
    }

    protected String getGuestScore() {
        return NO_SCORE;
    }

    protected boolean isFootball() {
        return getSportType() == 1;
    }

    /** Whether the match clock is shown in the header. */
    protected boolean isClockVisible() {
        return matchItem != null && matchItem.isMatchLiving();
    }

    /** Whether goal hints are shown for this page. */
    protected boolean initScore() {
        return true;
    }

    public int getMatchId() {
        return matchId;
    }

    /** The match id as the key of the match's chat and anchor tabs. */
    protected int getMatchKey() {
        return matchId;
    }

    protected boolean isToolbarHidden() {
        return true;
    }

    /** Whether the tips tab has content. */
    protected boolean hasTips() {
        return tipsCount > 0;
    }

    /** The half score is not shown before the match starts. */
    protected boolean isHalfScoreHidden() {
        return matchItem == null || !(matchItem.isMatchLiving() || matchItem.isMatchFinished());
    }

    /**
     * The tab selected first: the tab named by the "tabName" extra when there is one, else the
     * first tab.
     */
    protected int getDefaultTabIndex() {
        String tabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(tabName) && tabTitles.contains(tabName)) {
            return tabTitles.indexOf(tabName);
        }
        return 0;
    }

    // ---- page set-up -----------------------------------------------------------------------

    @Override
    protected void getIntentData() {
        super.getIntentData();
        matchId = getIntent().getIntExtra("matchId", 0);
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MatchDetailVM.class);
    }

    @Override
    protected void initView() {
        View titleBar = findView(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setVisibility(isToolbarHidden() ? View.GONE : View.VISIBLE);
        }
    }

    /** Finds the views every detail layout has: title, focus button, tabs, pager, player. */
    protected void initCommonViews() {
        titleText = findView(R.id.tv_title);
        focusView = findView(R.id.iv_focus);
        tabLayout = findView(R.id.tab_layout);
        viewPager = findView(R.id.view_pager);
        playerTitleText = findView(R.id.tv_player_title);
        videoContainer = findView(R.id.ef6);
        webContainer = findView(R.id.rar);
    }

    @Override
    protected void bindEvent() {
        bindClick(R.id.iv_back);
        bindClick(R.id.iv_player_close);
        bindClick(R.id.r0h);
    }

    @Override
    protected void initData() {
        viewModel.followState.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                boolean hadTips = hasTips();
                tipsCount = count == null ? 0 : count;
                // The count may come after the match: the tabs built then lack the tips tab.
                if (!hadTips && hasTips() && pagerAdapter != null) {
                    setupViewPager();
                }
            }

            @Override
            public void onError(int code, String msg) {
                tipsCount = 0;
            }
        });
        viewModel.getVideoUrl().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String url) {
                if (TextUtils.isEmpty(url)) {
                    showToastMsgShort(AppUtils.getString(R.string.qa));
                } else {
                    playVideoUrl(url);
                }
            }

            @Override
            public void onError(int code, String msg) {
                showToastMsgShort(AppUtils.getString(R.string.qa));
            }
        });
        viewModel.relateData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String rows) {
                showLeagueMatches(rows);
            }
        });
        addLiveEventBusObserve();
        loadMatchData();
    }

    /** Asks for the matches of this match's league; they show in the league popup (see showLeagueMatches). */
    protected void loadLeagueMatches() {
        if (matchItem != null) {
            viewModel.loadRelatedMatches(String.valueOf(matchItem.leagueId), matchId, getSportType());
        }
    }

    /**
     * The league popup (ConversationListActivity) with ROWS, the JSON of the league's other matches,
     * handed over through TempDataHolder as the popup reads them.
     */
    protected void showLeagueMatches(String rows) {
        TempDataHolder.setData(rows);
        Intent intent = new Intent(this, ConversationListActivity.class);
        intent.putExtra("leagueId", String.valueOf(matchItem.leagueId));
        intent.putExtra("leagueName", matchItem.leagueName);
        intent.putExtra("seasonId", matchItem.seasonId);
        intent.putExtra("sportType", getSportType());
        startActivity(intent);
    }

    /**
     * Registers the push observers of the page; the base one takes the chat room of each loaded
     * match, the sport pages add their score and status pushes.
     */
    protected void addLiveEventBusObserve() {
        viewModel.focusData.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean bean) {
                if (bean != null && bean.getRoomId() != null) {
                    chatRoomId = bean.getRoomId();
                }
            }
        });
    }

    /** Called by the sport pages once the first detail result is in {@link #matchItem}. */
    protected void onMatchLoaded() {
        if (matchItem == null) {
            return;
        }
        focus = matchItem.getFocus();
        updateFocusState(focus);
        refreshScoreBoard();
    }

    protected void onMatchLoadFailed(int code, String msg) {
        if (matchItem == null) {
            showPageError(msg);
        } else if (!TextUtils.isEmpty(msg)) {
            showToastMsgShort(msg);
        }
    }

    /** Reloads the match, e.g. from the placeholder's retry. */
    protected void onPageRefresh() {
        if (matchItem == null) {
            loadMatchData();
        }
    }

    /** Asks for the current state of the match (result in the view model's match info). */
    protected void refreshMatch() {
        viewModel.loadMatchInfo(matchId);
    }

    /** Builds the tabs of the loaded match and selects {@link #getDefaultTabIndex()}. */
    protected void setupViewPager() {
        initFragments();
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        viewPager.setOffscreenPageLimit(Math.max(1, tabTitles.size()));
        viewPager.setAdapter(pagerAdapter);
        if (tabLayout != null) {
            tabLayout.setViewPager(viewPager, tabTitles);
        }
        int index = getDefaultTabIndex();
        if (index >= 0 && index < tabTitles.size()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    protected void updateFocusState(int focus) {
        this.focus = focus;
        if (focusView != null) {
            focusView.setSelected(focus == 1);
        }
    }

    // ---- header ----------------------------------------------------------------------------

    /** Shows "host score-score guest" in the title bar. */
    protected void refreshScoreBoard() {
        setText(titleText, scoreLine());
    }

    /** Shows the same line above the open player. */
    protected void refreshPlayerTitle() {
        setText(playerTitleText, scoreLine());
    }

    /** Applies a status change: the video entry follows {@link #canPlayVideo}. */
    protected void refreshMatchStatus() {
        View videoEntry = findView(R.id.ra6);
        if (videoEntry != null) {
            videoEntry.setEnabled(canPlayVideo);
        }
        refreshScoreBoard();
    }

    private String scoreLine() {
        return getHostTeamName() + " " + getHostScore() + "-" + getGuestScore() + " " + getGuestTeamName();
    }

    /** Header views are shown again when the player closes. */
    protected void showInfoViews() {
        setVisibility(getPlayerLayout(), false);
    }

    /** Header views give their place to the player. */
    protected void hideInfoViews() {
        setVisibility(getPlayerLayout(), true);
    }

    /** Marks the animation entry as the one in use. */
    protected void setAnimLiveSelected(boolean selected) {
        View animEntry = findView(R.id.rao);
        if (animEntry != null) {
            animEntry.setSelected(selected);
        }
    }

    // ---- player ----------------------------------------------------------------------------

    protected void onPlayerOpened(boolean opened) {
        if (opened) {
            hideInfoViews();
            refreshPlayerTitle();
        } else {
            showInfoViews();
        }
    }

    /** Stops the video and the animation and gives the place back to the header. */
    protected void onPlayerClosed() {
        if (videoView != null) {
            videoView.release();
            setVisibility(videoContainer, false);
        }
        if (webContainer != null) {
            webContainer.removeAllViews();
            setVisibility(webContainer, false);
        }
        matchWebView = null;
        setAnimLiveSelected(false);
        onPlayerOpened(false);
    }

    /** Whether the match has something to play; tells the user when it has not. */
    protected boolean checkVideoPlayable(MatchItemBean match) {
        if (match == null || !canPlayVideo) {
            showToastMsgShort(AppUtils.getString(R.string.qa));
            return false;
        }
        return true;
    }

    /** Plays the match's own live stream (flv first, m3u8 otherwise). */
    protected void playLiveVideo() {
        if (matchItem == null) {
            return;
        }
        String url = !TextUtils.isEmpty(matchItem.getLiveFlvUrl()) ? matchItem.getLiveFlvUrl() : matchItem.getLiveM3u8Url();
        if (TextUtils.isEmpty(url)) {
            showToastMsgShort(AppUtils.getString(R.string.qa));
            return;
        }
        playVideoUrl(url);
    }

    protected void playVideoUrl(String url) {
        if (videoContainer == null) {
            return;
        }
        if (videoView == null) {
            videoView = new DKVideoView(this);
            videoContainer.removeAllViews();
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (videoController == null) {
            videoController = new AnchorVideoController(this);
        }
        videoView.release();
        videoView.setVideoController(videoController);
        videoView.setUrl(url);
        setVisibility(videoContainer, true);
        setVisibility(videoView, true);
        videoView.start();
        onPlayerOpened(true);
    }

    /**
     * Lets the user pick the video source: the live stream (0) or the vid-based stream (1).
     * When switching is true the playing video stops first.
     */
    protected void showVideoSourceDialog(boolean switching) {
        if (matchItem == null) {
            return;
        }
        String[] items = {"直播源", "视频源"};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    if (switching && videoView != null) {
                        videoView.release();
                    }
                    videoSource = which;
                    if (which == 0) {
                        playLiveVideo();
                    } else if (!TextUtils.isEmpty(matchItem.getVid())) {
                        viewModel.loadVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
                    } else {
                        showToastMsgShort(AppUtils.getString(R.string.qa));
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /** Lets the user pick the standard or the oblique animation. */
    protected void showAnimSourceDialog() {
        if (matchItem == null) {
            return;
        }
        String[] items = {"标准动画", "斜视角动画"};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        playAnimation(matchItem.getAnimUrl(), matchItem.is45AnimUrl());
                    } else {
                        playAnimation(matchItem.getObliqueAnimUrl(), true);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /** Loads the animation page into the web view of the player area. */
    protected void playAnimation(String url, boolean is45) {
        if (TextUtils.isEmpty(url) || webContainer == null) {
            showToastMsgShort(AppUtils.getString(R.string.qa));
            return;
        }
        if (matchWebView == null) {
            matchWebView = new MatchWebView(AppContext.getContext());
            addWebView(webContainer, matchWebView);
        }
        setVisibility(webContainer, true);
        matchWebView.loadAnimUrl(url, getSportType(), is45);
        setAnimLiveSelected(true);
        onPlayerOpened(true);
    }

    protected void addWebView(FrameLayout container, MatchWebView webView) {
        container.removeAllViews();
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- countdown -------------------------------------------------------------------------

    /** Counts down to the given instant; the sport pages show the ticks (see countdownHandler). */
    public void startCountdown(long mils) {
        if (isCountingDown) {
            return;
        }
        isCountingDown = true;
        countdownTime = mils;
        PollingTimeHelper.INSTANCE.register(countdownPollingCall);
    }

    protected void cancelCountdown() {
        PollingTimeHelper.INSTANCE.unregister(countdownPollingCall);
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /** 3 725 000 ms gives "01:02:05"; under an hour "mm:ss". */
    private static String formatCountdown(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ---- clicks and life cycle -------------------------------------------------------------

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_player_close) {
            onPlayerClosed();
        } else if (v.getId() == R.id.r0h) {
            loadLeagueMatches();
        }
    }

    /** Leaving full screen, then closing the player, come before leaving the page. */
    @Override
    public void onBackPressed() {
        if (videoView != null && videoView.isFullScreen()) {
            setFullScreen(false);
            videoView.stopFullScreen();
            return;
        }
        super.onBackPressed();
    }

    /** Switches the window between full screen and normal. */
    protected void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        released = true;
        cancelCountdown();
        isCountingDown = false;
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }

    // ---- view helpers ----------------------------------------------------------------------

    protected void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** Shows text on one scrolling line (for long team names). */
    protected void openMarquee(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text == null ? "" : text);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(true);
    }

    protected void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private static class DismissDialogListener implements VideoDialog.onOnclickListener {

        VideoDialog dialog;

        @Override
        public void onClick() {
            // dialog must be assigned before any click, or this throws NullPointerException.
            dialog.dismiss();
        }
    }
}
