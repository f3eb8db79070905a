package com.velvirex.android.ltty.ui.s.fragment;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.api.data.MatchLibBest;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibBasketballTeamRcvAdapter;

import java.util.ArrayList;

/**
 * 资料库赛事 —— 最佳 (basketball): the football page with the basketball statistic types, the
 * basketball best list and its leaderboard rows (one value column).
 */
public class MatchLibBasketballBestFragment extends MatchLibFootballBestFragment {

    public static Fragment newInstance(int sportType) {
        return withSportType(new MatchLibBasketballBestFragment(), sportType);
    }

    @Override
    protected BaseQuickAdapter<MatchLibBest, ?> createAdapter(int bestType) {
        return new MatchLibBasketballTeamRcvAdapter(getContext(), new ArrayList<>(), bestType, 1);
    }

    @Override
    protected void loadStatTypes() {
        viewModel.loadTeamArchives(bestType, 2);
    }

    @Override
    protected void loadBest() {
        viewModel.loadBestMatches(seasonId, statType, bestType);
    }
}
