/*
 * Lists player statistics for one team and season. create stores both ids in the arguments,
 * initData copies them into fields before the base initialisation continues, and loadData passes
 * them to PlayerVM.requestPlayerStats. Results come back through the playerStats LiveData, whose
 * observer from bindEvent stops the refresh and then fills the adapter or shows an error or empty
 * page.
 */
package com.velvirex.android.ltty1.ui.profile.view.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty1.ui.profile.adapter.PlayerAdapter;
import com.velvirex.android.ltty1.ui.profile.data.PlayerStat;
import com.velvirex.android.ltty1.ui.profile.presenter.PlayerVM;

import java.util.ArrayList;
import java.util.List;

public class PlayerFragment extends RvBaseFragment {

    private String teamId;
    private String seasonId;
    /**
     * Starts with an empty list; each successful result is swapped in through setNewData.
     */
    private PlayerAdapter adapter = new PlayerAdapter(new ArrayList<>());
    private PlayerVM viewModel;

    public static PlayerFragment create(String teamId, String seasonId) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        bundle.putString("seasonId", seasonId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void loadData() {
        // Either id is null when the fragment was created without these arguments.
        viewModel.requestPlayerStats(teamId, seasonId);
    }

    @Override
    protected void bindEvent() {
        viewModel.playerStats.observe(this, new LiveDataObserver<List<PlayerStat>>() {
            @Override
            public void onError(int code, String message) {
                stopRefreshing();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<PlayerStat> data) {
                stopRefreshing();
                // Only null leads to the empty page here; an empty list goes to the adapter,
                // giving a blank list with the loading view hidden.
                if (data != null) {
                    hidePageLoading();
                    adapter.setNewData(data);
                } else {
                    showPageEmpty("");
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments both ids stay null and are sent as null in the request.
        if (bundle != null) {
            teamId = bundle.getString("teamId");
            seasonId = bundle.getString("seasonId");
        }
        // super runs after the fields are set, so the ids are already in place for the rest of the
        // base initialisation.
        super.initData();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Looked up by a fixed class; loadData and bindEvent both rely on this field.
        viewModel = getViewModel(PlayerVM.class);
    }

    @Override
    protected void processClick(View v) {
    }
}
