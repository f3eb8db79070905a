/*
 * Loads a basketball season's standings in two steps. initData shows the loading state and asks
 * the view model for the stages. onStages rebuilds the tabs and picks the first one, which sets
 * groupId and calls refreshData. refreshData fetches the standings, and onStandings shows the
 * error, empty or list state. groupId is the state shared between the tab choice and pull to
 * refresh. Retry and a season picked in the host both rerun the whole chain from initData.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.api.data.IntegralBasketballUseData;
import com.velvirex.android.baselib.api.data.SeasonStageGroup;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.adapter.BasketRankingAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibIntegralVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库赛事 —— 排名 (basketball): the season's stages or groups as tabs (shown when there is more
 * than one) and the standings of the chosen one. The first stage is chosen on every load; a season
 * picked in the host reloads the page.
 */
public class MatchLibBasketRankingFragment extends BaseMatchLibSeasonFragment {

    /** The standings table the score list is asked for (1: the overall table). */
    private static final int TABLE_TYPE = 1;

    private MatchLibIntegralVM viewModel;
    /**
     * The tag of the chosen stage tab, or "" for a season without stages. refreshData reads it, so
     * a pull to refresh reloads the same stage.
     */
    private String groupId = "";

    private View stageBar;
    private LinearLayout stageTabs;
    private BasketRankingAdapter rankAdapter;

    /**
     * The season id travels in the arguments under "MATCH_SEASON_ID" and is read back in
     * getIntentData. Without arguments seasonId is left untouched.
     */
    public static MatchLibBasketRankingFragment newInstance(String seasonId) {
        MatchLibBasketRankingFragment fragment = new MatchLibBasketRankingFragment();
        Bundle args = new Bundle();
        args.putString("MATCH_SEASON_ID", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_basket_ranking;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            seasonId = getArguments().getString("MATCH_SEASON_ID");
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
    }

    @Override
    protected void initView() {
        initPage(R.id.r8);
        stageBar = findView(R.id.ryp);
        stageTabs = findView(R.id.rys);
        RecyclerView recyclerView = findView(R.id.rv_basket_ranking);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new BasketRankingAdapter(new ArrayList<>(), getContext());
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    protected void bindEvent() {
        viewModel.seasonStages.observe(this, this::onStages);
        viewModel.basketballIntegral.observe(this, this::onStandings);
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
        observeSeasonSelect(this::initData);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.fetchSeasonStages(seasonId);
    }

    @Override
    protected void refreshData() {
        // Both pull to refresh and stage selection come through here, always with the current
        // groupId and seasonId.
        viewModel.fetchBasketballIntegral(groupId, seasonId, TABLE_TYPE);
    }

    private void onStages(LiveDataResult<List<SeasonStageGroup>> result) {
        // Old tabs are removed first, so a reload does not append a second set after the first.
        stageTabs.removeAllViews();
        List<SeasonStageGroup> stages = result == null ? null : result.getData();
        // The bar shows only for two or more stages. A single stage still gets a tab that is
        // selected, just hidden.
        stageBar.setVisibility(stages != null && stages.size() > 1 ? View.VISIBLE : View.GONE);
        if (stages == null || stages.isEmpty()) {
            // A season without stages still has one table.
            groupId = "";
            refreshData();
            return;
        }
        for (SeasonStageGroup stage : stages) {
            // A null group id is stored as "", so getTag().toString() in selectStage never meets
            // null.
            addTab(stageTabs, stage.getGroupName(), stage.getGroupId() == null ? "" : stage.getGroupId(), tv -> {
                showPageLoading();
                selectStage(tv);
            });
        }
        // Every stages result selects the first tab, so a reload or a new season resets to the
        // first stage.
        selectStage((TextView) stageTabs.getChildAt(0));
    }

    private void selectStage(TextView selected) {
        markTab(stageTabs, selected);
        // groupId must be set before refreshData, which reads it.
        groupId = selected.getTag().toString();
        refreshData();
    }

    private void onStandings(LiveDataResult<IntegralBasketballUseData> result) {
        // Both the pull spinner and the page loading end on every result, whatever its outcome.
        finishRefresh();
        hidePageLoading();
        if (result == null || !result.isSuccessed()) {
            showPageError(result == null ? "" : result.getErrorMsg());
            return;
        }
        IntegralBasketballUseData data = result.getData();
        if (data == null || data.getIntegralList() == null || data.getIntegralList().isEmpty()) {
            // Clearing the rows keeps the previous stage's table from staying behind the empty
            // state.
            rankAdapter.setNewData(new ArrayList<>());
            showPageEmpty("暂无数据");
            return;
        }
        hidePage();
        rankAdapter.setNewData(data.getIntegralList());
    }
}
