/*
 * Shows one team's profile as a single mixed list: the basic rows handed in by newInstance, the
 * first page of honours and the first page of transfers of the chosen kind. loadData sends both
 * requests at once. Each observer replaces its own list and calls onLoaded, which ends the refresh
 * and the page loader and then rebuilds every row with rebuildRows. The row type is written into
 * each bean's titleType. Clicking a transfer kind changes transferType and reloads only the
 * transfers.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.velvirex.android.baselib.data.PageResponse;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseListPageFragment;
import com.velvirex.android.ltty3.model.CompetetionTeamInfoBean;
import com.velvirex.android.ltty3.ui.activity.CompMatchHonorActivity;
import com.velvirex.android.ltty3.ui.adapter.CompetetionTeamInfoAdapter;
import com.velvirex.android.ltty3.vm.CompetitionTeamVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队资料: the team's basic rows (handed over by the team screen, which refills the same list once
 * the team is loaded), then its tournament honours (the latest few; "more" opens the honour list)
 * and its transfers, joined (0) or left (1) as chosen on the transfer title row.
 */
public class CompetetionTeamInfoFragment extends BaseListPageFragment {
    private static final int HONOR_COUNT = 3;
    private static final int TRANSFER_COUNT = 20;

    private CompetitionTeamVM viewModel;
    private CompetetionTeamInfoAdapter infoAdapter;
    /**
     * Keeps the caller's list object itself, not a copy, so anything later put into that list
     * appears at the next rebuildRows.
     */
    private List<CompetetionTeamInfoBean> baseInfoList = new ArrayList<>();
    private final List<CompetetionTeamInfoBean> honors = new ArrayList<>();
    private final List<CompetetionTeamInfoBean> transfers = new ArrayList<>();
    private int teamId;
    private int sportId;
    /**
     * 0 is joined and 1 is left. It starts at 0 and is sent with every transfer request.
     */
    private int transferType = 0;

    public static CompetetionTeamInfoFragment newInstance(int teamId, int sportId, List<CompetetionTeamInfoBean> teamInfoList) {
        CompetetionTeamInfoFragment fragment = new CompetetionTeamInfoFragment();
        Bundle args = new Bundle();
        // The team id is stored under the key "leagueId", and getIntentData reads it back with the
        // same key into teamId.
        args.putInt("leagueId", teamId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        // A null list keeps the empty default, so rebuildRows can loop over it without a null
        // check.
        if (teamInfoList != null) {
            fragment.baseInfoList = teamInfoList;
        }
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getInt("leagueId");
            sportId = bundle.getInt("sportId");
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        infoAdapter = new CompetetionTeamInfoAdapter();
        return infoAdapter;
    }

    @Override
    protected void loadData() {
        // Honours and transfers are loaded independently, both from page 1. Whichever answers
        // first rebuilds the rows while the other list is still what it was before.
        viewModel.loadTeamInfos(sportId, teamId, 1, HONOR_COUNT);
        viewModel.loadTeamInfosByType(sportId, teamId, transferType, 1, TRANSFER_COUNT);
    }

    /**
     * The team screen may have refilled the basic rows while this page was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (infoAdapter != null) {
            // infoAdapter is null until createAdapter has run, and rebuildRows would fail on it,
            // so the rebuild is skipped then.
            rebuildRows();
        }
    }

    @Override
    protected void initExtra() {
        viewModel.teamInfos.observe(this, new LiveDataObserver<PageResponse<CompetetionTeamInfoBean>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                // An error still ends the refresh and rebuilds the rows, which keeps the honours
                // from the last successful load.
                onLoaded();
            }

            @Override
            public void onSuccess(PageResponse<CompetetionTeamInfoBean> data) {
                // Clearing first makes a reload replace the list instead of appending to it. A
                // null page or a null list leaves no honours.
                honors.clear();
                if (data != null && data.getList() != null) {
                    honors.addAll(data.getList());
                }
                onLoaded();
            }
        });
        viewModel.teamInfosByType.observe(this, new LiveDataObserver<PageResponse<CompetetionTeamInfoBean>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                onLoaded();
            }

            @Override
            public void onSuccess(PageResponse<CompetetionTeamInfoBean> data) {
                transfers.clear();
                if (data != null && data.getList() != null) {
                    transfers.addAll(data.getList());
                }
                onLoaded();
            }
        });
    }

    /**
     * Runs once per response, so a full load rebuilds the rows twice.
     */
    private void onLoaded() {
        finishRefresh();
        hidePageLoading();
        rebuildRows();
    }

    /**
     * Basic rows (type 0), the honour title (1) and honours (2), the transfer title (3, carrying the
     * chosen transfer kind) and transfers (4).
     */
    private void rebuildRows() {
        List<CompetetionTeamInfoBean> rows = new ArrayList<>();
        for (CompetetionTeamInfoBean info : baseInfoList) {
            // The type is written into the beans themselves, so the same objects carry their row
            // type into the adapter.
            info.titleType = 0;
            rows.add(info);
        }
        // Title rows are new beans on every rebuild. They are added even when there are no honours
        // or transfers, so both titles always show.
        CompetetionTeamInfoBean honorTitle = new CompetetionTeamInfoBean();
        honorTitle.titleType = 1;
        rows.add(honorTitle);
        for (CompetetionTeamInfoBean honor : honors) {
            honor.titleType = 2;
            rows.add(honor);
        }
        CompetetionTeamInfoBean transferTitle = new CompetetionTeamInfoBean();
        transferTitle.titleType = 3;
        // The title only takes the new kind at a rebuild, which after a click happens once that
        // kind's response or error arrives.
        transferTitle.transfer = transferType;
        rows.add(transferTitle);
        for (CompetetionTeamInfoBean transfer : transfers) {
            transfer.titleType = 4;
            rows.add(transfer);
        }
        // All rows are replaced together, in the order they were added here.
        infoAdapter.setNewData(rows);
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.e5i) {
            // 更多荣誉: the honour list, with the logo the first basic row carries.
            String logo = baseInfoList.isEmpty() ? null : baseInfoList.get(0).middleText;
            CompMatchHonorActivity.start(getContext(), teamId, sportId, logo);
        } else if (id == R.id.e5f || id == R.id.e5d) {
            // e5f chooses joined (0) and e5d chooses left (1). Clicking the kind already chosen
            // sends no request.
            int type = id == R.id.e5f ? 0 : 1;
            if (type != transferType) {
                transferType = type;
                viewModel.loadTeamInfosByType(sportId, teamId, transferType, 1, TRANSFER_COUNT);
            }
        }
    }
}
