package com.velvirex.android.ltty3.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.MatchItem;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.vm.CommonMatchVM;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsActivity;
import com.velvirex.android.ltty3.ui.dialog.UWActivity;
import com.velvirex.android.ltty3.vm.MatchListVM;
import com.velvirex.android.utils.TempDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 电竞比赛详情 base screen (LOL, DOTA, CS, KOG). It reads "matchId", "battleId" and "tabName" from
 * the launch intent (and the live-room params, when opened from a live room), loads the match,
 * then lets the game screen fill the parallel lists tabTitles / tabFragments in
 * {@link #initTabFragments()} and shows them in the tab pager, opening on the tab named by
 * "tabName" when there is one. The league's matches give the header the match's score and status,
 * and the league title opens them in the league popup (UWActivity).
 */
public abstract class MatchDetailESportsActivity extends BaseESportsActivity {

    protected final List<String> tabTitles = new ArrayList<>();
    protected final List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Launch params of a page opened from a live room; null otherwise. Handed on to the chat tab.
     */
    protected LiveParams liveParams;
    protected CommonMatchVM viewModel;
    private MatchListVM leagueViewModel;

    private String matchId;
    private String battleId;
    private String tabName;
    private MatchInfo matchInfo;
    /** The matches of the match's league, once loaded. */
    private List<MatchItem> leagueMatches;

    private TextView titleText;
    private TextView hostNameText;
    private TextView awayNameText;
    private TextView scoreText;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    /**
     * Adds the game's tabs: one title to tabTitles and one fragment to tabFragments per tab.
     */
    protected abstract void initTabFragments();

    public abstract boolean isTabBarVisible();

    protected abstract MatchEnum getMatchEnum();

    /**
     * Whether the tabs share the bar's width equally instead of scrolling.
     */
    public abstract boolean isTabLayoutFixed();

    public abstract int getOffscreenPageLimit();

    /**
     * The loaded match; set before initTabFragments runs.
     */
    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    /**
     * The game's sport id (MatchEnum code), for the tab pages that serve several games.
     */
    public int getSportId() {
        return getMatchEnum().code;
    }

    /**
     * The battle (game) to open, from the "battleId" extra; may be empty.
     */
    public String getBattleId() {
        return battleId;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        matchId = intent.getStringExtra("matchId");
        battleId = intent.getStringExtra("battleId");
        tabName = intent.getStringExtra("tabName");
        liveParams = ParamsUtil.fromIntent(intent, LiveParams.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_detail_esports;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CommonMatchVM.class);
        leagueViewModel = getViewModel(MatchListVM.class);
    }

    @Override
    protected void initView() {
        titleText = findView(R.id.match_detail_esports_title);
        hostNameText = findView(R.id.match_detail_esports_host);
        awayNameText = findView(R.id.match_detail_esports_away);
        scoreText = findView(R.id.match_detail_esports_score);
        tabLayout = findView(R.id.match_detail_esports_tabs);
        viewPager = findView(R.id.match_detail_esports_pager);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.fetchMatchInfo(matchId);
    }

    @Override
    protected void registerListeners() {
        findView(R.id.match_detail_esports_back).setOnClickListener(view -> finish());
        titleText.setOnClickListener(view -> showLeagueMatches());
    }

    @Override
    protected void observeEvent() {
        viewModel.matchInfoLiveData.observe(this, new LiveDataObserver<MatchInfo>() {
            @Override
            public void onSuccess(MatchInfo data) {
                hidePageLoading();
                if (data == null) {
                    showPageError("");
                    return;
                }
                showMatch(data);
            }

            @Override
            public void onError(int code, @Nullable String message) {
                hidePageLoading();
                showPageError(message);
            }
        });
        leagueViewModel.leagueMatches.observe(this, new LiveDataObserver<List<MatchItem>>() {
            @Override
            public void onSuccess(List<MatchItem> data) {
                leagueMatches = data;
                showScore();
            }
        });
    }

    /** The match's score and status, from its row among the league's matches. */
    private void showScore() {
        for (MatchItem item : leagueMatches == null ? new ArrayList<MatchItem>() : leagueMatches) {
            if (TextUtils.equals(item.getMatchId(), matchId)) {
                scoreText.setText(item.getHomeScore() + " : " + item.getAwayScore() + "  "
                        + ConstantStatusCode.getSCString(0, item.getStatus(), 0, 0, 0, getSportId()));
            }
        }
    }

    /**
     * The league popup (UWActivity) with the league's matches, handed over through TempDataHolder as
     * the popup reads them.
     */
    private void showLeagueMatches() {
        if (matchInfo == null || leagueMatches == null) {
            return;
        }
        TempDataHolder.setData(JsonUtil.toJson(leagueMatches));
        Intent intent = new Intent(this, UWActivity.class);
        intent.putExtra("matchInfo", matchInfo);
        startActivity(intent);
    }

    /**
     * Shows the match header and builds the tabs once; a later reload only refreshes the header.
     */
    private void showMatch(MatchInfo info) {
        boolean firstLoad = matchInfo == null;
        matchInfo = info;
        titleText.setText(info.getLeagueName());
        hostNameText.setText(info.getHostName());
        awayNameText.setText(info.getAwayName());
        if (!firstLoad) {
            return;
        }
        leagueViewModel.loadLeagueMatches(getSportId(), StringParser.toInt(info.getTournamentId()));
        tabTitles.clear();
        tabFragments.clear();
        initTabFragments();
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), tabFragments, tabTitles));
        viewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        viewPager.setScroll(true);
        tabLayout.setTabSpaceEqual(isTabLayoutFixed());
        tabLayout.setVisibility(isTabBarVisible() ? View.VISIBLE : View.GONE);
        if (tabTitles.isEmpty()) {
            return;
        }
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[0]));
        int index = TextUtils.isEmpty(tabName) ? -1 : tabTitles.indexOf(tabName);
        if (index > 0) {
            tabLayout.setCurrentTab(index);
        }
    }
}
