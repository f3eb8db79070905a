/*
 * Builds a two-level leaderboard page: a statistic row that depends on the team/player choice, and
 * a best list that depends on the chosen statistic. The chain is one-way: loadStatTypes, then
 * onStatTypes builds the tabs and selects the first, then selectStat sets statType and calls
 * loadBest, then onBestList fills the adapter. Each kind answers on its own pair of LiveData, and
 * the type passed by each observer lets a reply for the kind no longer shown be dropped.
 * Subclasses change only createAdapter, loadStatTypes and loadBest and keep this flow.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.api.data.MatchLibBest;
import com.velvirex.android.baselib.api.data.TeamArchive;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.LiveSeActivity;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibTeamRcvAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibDetailVM;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库赛事 —— 最佳 (football): a 球队 / 球员 switch, the statistics that list can be ranked by as
 * tabs, and the season's best teams or players for the chosen statistic. The season is the host
 * LiveSeActivity's, and a season picked there reloads the page. Switching teams and players
 * reloads the statistic tabs and picks the first one.
 */
public class MatchLibFootballBestFragment extends BaseMatchLibSeasonFragment {

    /** 1 teams, 2 players: the type both the statistic and the best-list requests take. */
    protected int bestType = 1;
    /**
     * Set only by selectStat from the chosen tab, so it stays 0 until the first statistic tab is
     * selected.
     */
    protected int statType;
    protected int sportType;

    protected MatchLibDetailVM viewModel;
    private TextView teamTab;
    private TextView playerTab;
    private LinearLayout statTabs;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<MatchLibBest, ?> adapter;

    public static Fragment newInstance(int sportType) {
        return withSportType(new MatchLibFootballBestFragment(), sportType);
    }

    /**
     * Shared with the subclass's newInstance so the argument key always matches the one
     * getIntentData reads.
     */
    protected static Fragment withSportType(Fragment fragment, int sportType) {
        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_best;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }
        // The season is taken from the host only when it is a LiveSeActivity; otherwise seasonId
        // keeps whatever the base class holds.
        if (getActivity() instanceof LiveSeActivity) {
            seasonId = ((LiveSeActivity) getActivity()).getSeasonId();
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    protected void initView() {
        initPage(R.id.r8);
        teamTab = findView(R.id.tv_best_team);
        playerTab = findView(R.id.tv_best_player);
        statTabs = findView(R.id.ll_best_stat_types);
        recyclerView = findView(R.id.rv_best);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The first adapter is built for bestType 1, the same value updateTypeTabs marks as
        // selected next.
        adapter = createAdapter(bestType);
        recyclerView.setAdapter(adapter);
        updateTypeTabs();
    }

    @Override
    protected void bindEvent() {
        teamTab.setOnClickListener(v -> switchBestType(1));
        playerTab.setOnClickListener(v -> switchBestType(2));
        // If the user switches to players while the team statistic types are still loading, the
        // late team reply reaches onStatTypes with type 1 and is ignored.
        viewModel.teamArchives1.observe(this, result -> onStatTypes(1, result));
        viewModel.teamArchives2.observe(this, result -> onStatTypes(2, result));
        viewModel.bestMatches1.observe(this, result -> onBestList(1, result));
        viewModel.bestMatches2.observe(this, result -> onBestList(2, result));
        // A new season reloads only the best list, with the current statType; the statistic tabs
        // are kept.
        observeSeasonSelect(this::loadBest);
    }

    @Override
    protected void initData() {
        // The loader stays until onStatTypes fails or onBestList answers, since a successful
        // statistic load goes straight on to loadBest.
        showPageLoading();
        loadStatTypes();
    }

    @Override
    protected void refreshData() {
        // A pull refresh repeats the best-list request for the current season, kind and statistic.
        loadBest();
    }

    /**
     * The leaderboard of one kind: teams open the team page, players the player page.
     */
    protected BaseQuickAdapter<MatchLibBest, ?> createAdapter(int bestType) {
        return new MatchLibTeamRcvAdapter(getContext(), new ArrayList<>(), bestType);
    }

    /** Football's statistic types come from the soccer best-type list. */
    protected void loadStatTypes() {
        viewModel.loadTeamArchives(bestType, 1);
    }

    /** Football's best list of the season for the statistic, over all matches (host/guest 1). */
    protected void loadBest() {
        viewModel.loadBestMatchesPaged(seasonId, statType, bestType, 1);
    }

    private void switchBestType(int type) {
        // Tapping the kind already shown does nothing: no vibration and no reload.
        if (type == bestType) {
            return;
        }
        VibratorManager.INSTANCE.vibrate();
        bestType = type;
        // The adapter is built for one kind, so a new one replaces it; the old rows disappear
        // until the new list arrives.
        adapter = createAdapter(bestType);
        recyclerView.setAdapter(adapter);
        updateTypeTabs();
        showPageLoading();
        loadStatTypes();
    }

    private void updateTypeTabs() {
        teamTab.setSelected(bestType == 1);
        playerTab.setSelected(bestType == 2);
        teamTab.setTextColor(Color.parseColor(bestType == 1 ? "#ffffff" : "#959db0"));
        playerTab.setTextColor(Color.parseColor(bestType == 2 ? "#ffffff" : "#959db0"));
    }

    private void onStatTypes(int type, LiveDataResult<List<TeamArchive>> result) {
        if (type != bestType) {
            return;
        }
        // Old tabs are removed before the result is checked, so a failed load leaves no stale
        // statistics; failure shows the empty page, not the error page.
        statTabs.removeAllViews();
        if (result == null || !result.isSuccessed() || result.getData() == null || result.getData().isEmpty()) {
            hidePageLoading();
            showPageEmpty("暂无数据");
            return;
        }
        List<TeamArchive> types = result.getData();
        for (int i = 0; i < types.size(); i++) {
            TeamArchive archive = types.get(i);
            addTab(statTabs, archive.getName(), archive.getType(), this::selectStat);
        }
        // Selecting the first tab sends the best-list request, so every successful statistic load
        // leads to exactly one best-list request.
        selectStat((TextView) statTabs.getChildAt(0));
    }

    private void selectStat(TextView selected) {
        markTab(statTabs, selected);
        // The tag must be the Integer statistic type the tab was created with; any other tag type
        // throws here.
        statType = (Integer) selected.getTag();
        loadBest();
    }

    @SuppressWarnings("unchecked")
    private void onBestList(int type, LiveDataResult<List<MatchLibBest>> result) {
        if (type != bestType) {
            return;
        }
        // Ends a pending pull refresh as well as the loader, whatever the result.
        finishRefresh();
        hidePageLoading();
        if (result == null || !result.isSuccessed()) {
            // A null result shows the error page with an empty message.
            showPageError(result == null ? "" : result.getErrorMsg());
            return;
        }
        List<MatchLibBest> list = result.getData();
        if (list == null || list.isEmpty()) {
            // An empty list also clears the previous statistic's rows before the empty page shows.
            adapter.setNewData(new ArrayList<>());
            showPageEmpty("暂无数据");
            return;
        }
        hidePage();
        adapter.setNewData(list);
    }
}
