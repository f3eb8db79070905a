/*
 * Shows a league's teams, each with its players, as one list page. The arguments carry leagueId
 * and sportId; loadData asks CompetitionTeamVM for the members, and initExtra binds its members
 * data to the adapter through observeRows, passing the list on unchanged. A tap on a child view of
 * a row starts CreateShortVideoActivity with that row's teamId and the sportId.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.velvirex.android.ltty3.base.BaseListPageFragment;
import com.velvirex.android.ltty3.model.CompetitionTeamMemberBean;
import com.velvirex.android.ltty3.ui.activity.CreateShortVideoActivity;
import com.velvirex.android.ltty3.ui.adapter.CompetitionTeamRcvAdapter;
import com.velvirex.android.ltty3.vm.CompetitionTeamVM;

import java.util.ArrayList;

/**
 * 战队 of a tournament: its teams with their players. Tapping a team's logo opens the team screen: the
 * row's own click is the adapter's, which opens nothing while it shows the players.
 */
public class CompetitionTeamFragment extends BaseListPageFragment {
    private CompetitionTeamVM viewModel;
    private CompetitionTeamRcvAdapter teamAdapter;
    private long leagueId;
    private int sportId;

    /**
     * Both ids travel in the arguments, so the fragment can be created again with them;
     * getIntentData reads them back.
     */
    public static CompetitionTeamFragment newInstance(long leagueId, int sportId) {
        CompetitionTeamFragment fragment = new CompetitionTeamFragment();
        Bundle args = new Bundle();
        args.putLong("leagueId", leagueId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            leagueId = bundle.getLong("leagueId");
            sportId = bundle.getInt("sportId");
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter takes sportId as its value is at this call, so getIntentData must have set
        // it before; with no arguments it stays 0.
        teamAdapter = new CompetitionTeamRcvAdapter(new ArrayList<>(), sportId);
        teamAdapter.setShowPlayers(true);
        return teamAdapter;
    }

    @Override
    protected void loadData() {
        viewModel.loadMembers(leagueId, sportId);
    }

    @Override
    protected void initExtra() {
        observeRows(viewModel.members, teamAdapter, data -> data);
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CompetitionTeamMemberBean team = teamAdapter.getItem(position);
        // Nothing starts when the position has no item or the fragment has no activity.
        if (team != null && getActivity() != null) {
            CreateShortVideoActivity.start(getActivity(), team.teamId, sportId);
        }
    }
}
