/*
 * Loads three independent parts of a season summary with one call and judges the page only from
 * the three together. Each callback first clears its own views and sets its state to -1, raises it
 * to 0 on success and to 1 when there is data, then calls updateLoadState. updateLoadState
 * combines the three states into error, empty or content once the view model reports that it can
 * take a new request.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.api.data.MatchLibInfo;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.adapter.FootballTeamAnalysisAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibInfoBasketballVM;
import com.velvirex.android.ltty2.entity.BarInfo;
import com.velvirex.android.ltty2.widget.MatchLibGraphView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库赛事 —— 概况 (basketball): the season's summary (played, total and average points, home
 * and away win rates), its bar charts as MatchLibInfoBasketballVM groups them, and the team
 * leaders of the season. The three parts load together; the page shows an error only when all
 * three failed and empty when none has data. A season picked in the host reloads the page.
 */
public class MatchLibInfoBasketballNewFragment extends BaseMatchLibSeasonFragment {

    private MatchLibInfoBasketballVM viewModel;

    private View contentLayout;
    private TextView totalNumText;
    private TextView pointNumText;
    private TextView avgPointText;
    private TextView homeWinText;
    private TextView guestWinText;
    private MatchLibGraphView<List<BarInfo>> barGraph;
    private TextView teamStatTitle;
    private FootballTeamAnalysisAdapter teamAnalysisAdapter;

    /** -1 failed, 0 loaded without data, 1 loaded with data; one per part. */
    private int matchInfoState;
    private int graphState;
    private int teamStatState;

    /**
     * The season comes from the arguments here, not from the host activity.
     */
    public static MatchLibInfoBasketballNewFragment newInstance(String seasonId) {
        MatchLibInfoBasketballNewFragment fragment = new MatchLibInfoBasketballNewFragment();
        Bundle args = new Bundle();
        args.putString("MATCH_SEASON_ID", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_info_basketball;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            seasonId = getArguments().getString("MATCH_SEASON_ID");
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibInfoBasketballVM.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        initPage(R.id.evq);
        contentLayout = findView(R.id.eof);
        totalNumText = findView(R.id.tzh);
        pointNumText = findView(R.id.tze);
        avgPointText = findView(R.id.tzi);
        homeWinText = findView(R.id.roj);
        guestWinText = findView(R.id.rto);
        // Unchecked cast: the view in the layout must be a MatchLibGraphView holding lists of
        // BarInfo.
        barGraph = (MatchLibGraphView<List<BarInfo>>) findView(R.id.tnw);
        teamStatTitle = findView(R.id.tnl);
        RecyclerView recyclerView = findView(R.id.tng);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        teamAnalysisAdapter = new FootballTeamAnalysisAdapter(new ArrayList<>());
        recyclerView.setAdapter(teamAnalysisAdapter);
    }

    @Override
    protected void bindEvent() {
        viewModel.matchLibInfoLiveData.observe(this, this::onMatchInfo);
        viewModel.barInfoLiveData.observe(this, this::onBarInfo);
        viewModel.seasonTeamStatLiveData.observe(this, this::onTeamStats);
        // Retry goes through initData, so the loader shows again, unlike a season change or a pull
        // refresh.
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
        // A new season reloads through refreshData, which does not show the loader.
        observeSeasonSelect(this::refreshData);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadAllMatchLibData(seasonId);
    }

    @Override
    protected void refreshData() {
        viewModel.loadAllMatchLibData(seasonId);
    }

    private void onMatchInfo(LiveDataResult<MatchLibInfo> result) {
        // All five texts are cleared before the result is read, so a failed reload never leaves
        // the previous season's numbers; a success with null data ends at state 0.
        matchInfoState = -1;
        totalNumText.setText("");
        pointNumText.setText("");
        avgPointText.setText("");
        homeWinText.setText("");
        guestWinText.setText("");
        if (result != null && result.isSuccessed()) {
            matchInfoState = 0;
            MatchLibInfo info = result.getData();
            if (info != null) {
                matchInfoState = 1;
                totalNumText.setText(info.getTotalNum());
                pointNumText.setText(info.getGoalNum());
                avgPointText.setText(info.getAvgGoal());
                // nonNull keeps a missing rate from showing as "主胜 null".
                homeWinText.setText("主胜 " + nonNull(info.getHomeWinPercent()));
                guestWinText.setText("客胜 " + nonNull(info.getGuestWinPercent()));
            }
        }
        updateLoadState();
    }

    private void onBarInfo(LiveDataResult<List<List<BarInfo>>> result) {
        graphState = -1;
        // The graph is reset to an empty list and hidden before the result is judged, and is shown
        // again only when there are groups.
        barGraph.setData2(new ArrayList<>(), -1);
        barGraph.setVisibility(View.GONE);
        if (result != null && result.isSuccessed()) {
            graphState = 0;
            if (result.getData() != null && !result.getData().isEmpty()) {
                graphState = 1;
                barGraph.setVisibility(View.VISIBLE);
                // Each inner list is one group of bars, passed whole to the graph.
                barGraph.setData2(result.getData(), 0);
            }
        }
        updateLoadState();
    }

    private void onTeamStats(LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>> result) {
        teamStatState = -1;
        // The old rows and their title are removed up front, and the title returns only together
        // with new rows.
        teamAnalysisAdapter.setNewData(new ArrayList<>());
        teamStatTitle.setVisibility(View.GONE);
        if (result != null && result.isSuccessed()) {
            teamStatState = 0;
            if (result.getData() != null && !result.getData().isEmpty()) {
                teamStatState = 1;
                teamStatTitle.setVisibility(View.VISIBLE);
                teamAnalysisAdapter.setNewData(result.getData());
            }
        }
        updateLoadState();
    }

    /**
     * Runs after every part, as in the football page: the loader goes away at once; the error or
     * empty page is settled while the view model can take a new batch.
     */
    private void updateLoadState() {
        // The loader is hidden on the first callback that arrives, even if the other two are still
        // pending.
        hidePageLoading();
        if (!viewModel.canRequest()) {
            return;
        }
        finishRefresh();
        // For example, states -1, 0 and 1 show the content because one part has data; -1, 0 and 0
        // show the empty page; only -1 in all three shows the error page.
        if (matchInfoState == -1 && graphState == -1 && teamStatState == -1) {
            contentLayout.setVisibility(View.GONE);
            showPageError("");
        } else if (matchInfoState < 1 && graphState < 1 && teamStatState < 1) {
            contentLayout.setVisibility(View.GONE);
            showPageEmpty("暂无数据");
        } else {
            hidePage();
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns null into "" so the win-rate labels never print "null".
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
