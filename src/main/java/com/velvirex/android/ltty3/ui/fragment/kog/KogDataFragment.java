/*
 * Loads the KOG head-to-head match rows of the match's two teams through
 * DotaDataHistoryVM.loadKogRecords and lists them with a KogDataRcvAdapter. The first load and the
 * error page's retry both show the loading page before requesting, while onRefresh alone requests
 * without it. Results and errors both arrive on historyRecords, which initExtra observes: an error
 * ends the refresh and shows the error page, and a result ends it, hides the loading page and
 * replaces the rows.
 */
package com.velvirex.android.ltty3.ui.fragment.kog;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty3.model.kog.KogData;
import com.velvirex.android.ltty3.ui.adapter.kog.KogDataRcvAdapter;
import com.velvirex.android.ltty3.ui.fragment.BaseMatchESportsFragment;
import com.velvirex.android.ltty3.vm.dota.DotaDataHistoryVM;

import java.util.List;

/**
 * 王者荣耀数据 (the KOG detail screen's data tab, opened by route with the match in "MATCH_INFO"):
 * each team's record and win rate followed by its matches against the other.
 */
@Route(path = "/E_SPORT/KogDataFragment")
public class KogDataFragment extends BaseMatchESportsFragment {
    private DotaDataHistoryVM viewModel;
    private KogDataRcvAdapter adapter;

    @Override
    protected void initVM() {
        viewModel = getViewModel(DotaDataHistoryVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new KogDataRcvAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        MatchInfo matchInfo = getMatchInfo();
        // Errors of this request reach historyRecords through DotaDataHistoryRecordsErrorCallback,
        // so the observer set up in initExtra handles them as well as the data.
        viewModel.loadKogRecords(matchInfo.getMatchId(), matchInfo.getHostId(), matchInfo.getAwayId());
    }

    @Override
    protected void initExtra() {
        viewModel.historyRecords.observe(this, new LiveDataObserver<List<KogData>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                finishRefresh();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<KogData> data) {
                finishRefresh();
                hidePageLoading();
                // The rows are replaced before the empty check, so an empty or null result still
                // drops the rows of an earlier load, and the empty page then covers the list.
                adapter.setNewData(data);
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                }
            }
        });
    }

    @Override
    protected void bindEvents() {
        // Retry goes through initData rather than onRefresh, so the loading page shows again over
        // the error page while the request runs.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }
}
