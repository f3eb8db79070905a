/*
 * Lists a club's season agenda for one team and season. create stores both ids in the arguments,
 * initData copies them into fields before the base initialisation continues, and loadData passes
 * them to RaceVM.requestSeasonAgenda. The seasonAgenda LiveData delivers the result to the
 * observer registered in bindEvent, which stops the refresh and then fills the adapter or shows an
 * error or empty page.
 */
package com.velvirex.android.ltty1.ui.profile.view.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty1.ui.profile.adapter.RaceAdapter;
import com.velvirex.android.ltty1.ui.profile.data.ClubSeasonAgendaBean;
import com.velvirex.android.ltty1.ui.profile.presenter.RaceVM;

import java.util.ArrayList;
import java.util.List;

public class RaceFragment extends RvBaseFragment {

    private String teamId;
    private String seasonId;
    /**
     * Starts with an empty list; each successful result is swapped in through setNewData.
     */
    private RaceAdapter adapter = new RaceAdapter(new ArrayList<>());
    private RaceVM viewModel;

    public static RaceFragment create(String teamId, String seasonId) {
        RaceFragment fragment = new RaceFragment();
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
        viewModel.requestSeasonAgenda(teamId, seasonId);
    }

    @Override
    protected void bindEvent() {
        viewModel.seasonAgenda.observe(this, new LiveDataObserver<List<ClubSeasonAgendaBean>>() {
            @Override
            public void onError(int code, String message) {
                stopRefreshing();
                // The message passed to onError is not used; the error page is shown with an empty
                // string.
                showPageError("");
            }

            @Override
            public void onSuccess(List<ClubSeasonAgendaBean> data) {
                stopRefreshing();
                // Null and an empty list both lead to the empty page, and in that case the adapter
                // keeps its previous rows.
                if (data != null && data.size() > 0) {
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
        viewModel = getViewModel(RaceVM.class);
    }

    @Override
    protected void processClick(View v) {
    }
}
