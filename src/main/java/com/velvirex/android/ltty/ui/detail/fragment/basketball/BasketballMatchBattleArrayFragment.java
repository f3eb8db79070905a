package com.velvirex.android.ltty.ui.detail.fragment.basketball;

import android.os.Bundle;

import com.velvirex.android.baselib.api.data.MatchBasketBallLineup;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.FootballMatchBattleArrayFragment;

/**
 * 篮球阵容: both teams' lineups side by side (MatchBattleArrayVM.loadBasketballLineup), host team
 * on the left, on the lineup page of FootballMatchBattleArrayFragment.
 */
public class BasketballMatchBattleArrayFragment extends FootballMatchBattleArrayFragment {

    /**
     * The bean is stored under "matchItem", the key initVM reads.
     */
    public static BasketballMatchBattleArrayFragment newInstance(MatchItemBean bean) {
        BasketballMatchBattleArrayFragment fragment = new BasketballMatchBattleArrayFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void observeLineup() {
        viewModel.getBasketballLineupData().observe(this, new LineupObserver<MatchBasketBallLineup>(lineup -> buildRows(
                lineup.getHostTeamName(), lineup.getHostTeamLogo(),
                lineup.getGuestTeamName(), lineup.getGuestTeamLogo(),
                lineup.getHostTeamMatchLineupList(), lineup.getGuestTeamMatchLineupList())));
    }

    @Override
    protected void load() {
        viewModel.loadBasketballLineup(matchItem == null ? 0 : matchItem.getMatchId());
    }
}
