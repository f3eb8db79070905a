/*
 * Shows two teams' head-to-head and recent results in four vertical lists inside one refreshable
 * page. getIntentData reads the match and, when the host is MatchDetailESportsActivity, the sport
 * id. That id decides in initVM, onRefresh and initExtra whether the CS pair or the Dota pair of
 * view models is used, so all three take the same branch. Each of the four answers fills its own
 * adapter, shows or hides its list, and rechecks whether the whole page is empty. Pull to refresh
 * and the error retry both request all four lists again; load more is off.
 */
package com.velvirex.android.ltty3.ui.fragment.dota;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseRefreshESportsFragment;
import com.velvirex.android.ltty3.model.HistoryPercent;
import com.velvirex.android.ltty3.model.kog.KogData;
import com.velvirex.android.ltty3.ui.activity.MatchDetailESportsActivity;
import com.velvirex.android.ltty3.ui.adapter.HistoryPercentRcvAdapter;
import com.velvirex.android.ltty3.ui.adapter.RecentPercentRcvAdapter;
import com.velvirex.android.ltty3.ui.adapter.kog.KogDataRcvAdapter;
import com.velvirex.android.ltty3.util.MatchUtil;
import com.velvirex.android.ltty3.vm.cs.CsDataHistoryVM;
import com.velvirex.android.ltty3.vm.cs.CsDataRecentVM;
import com.velvirex.android.ltty3.vm.dota.DotaDataHistoryVM;
import com.velvirex.android.ltty3.vm.dota.DotaDataRecentVM;

import java.util.List;

/**
 * 数据: the head-to-head history of the two teams (totals compared side by side, then the matches)
 * and their recent form (totals, then matches). CS, Dota and LOL detail screens share it; the game
 * comes from the hosting MatchDetailESportsActivity and picks the CS or the MOBA view models.
 */
public class DotaDataESportsFragment extends BaseRefreshESportsFragment {
    private MatchInfo matchInfo;
    /**
     * Defaults to DOTA. A host that is not MatchDetailESportsActivity, or any sport id other than
     * CS, therefore uses the Dota view models.
     */
    private int sportId = MatchEnum.DOTA.code;
    private CsDataHistoryVM csHistoryVM;
    private CsDataRecentVM csRecentVM;
    private DotaDataHistoryVM historyVM;
    private DotaDataRecentVM recentVM;

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private HistoryPercentRcvAdapter historyTotalAdapter;
    private KogDataRcvAdapter historyRecordAdapter;
    private RecentPercentRcvAdapter recentTotalAdapter;
    private KogDataRcvAdapter recentRecordAdapter;

    public static DotaDataESportsFragment newInstance(MatchInfo info) {
        DotaDataESportsFragment fragment = new DotaDataESportsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchInfo = bundle.getParcelable("MATCH_INFO");
        }
        // A missing argument is replaced by an empty MatchInfo, so later getter calls do not hit a
        // null matchInfo. The ids it returns are then passed on to the view models as they are.
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
        if (getActivity() instanceof MatchDetailESportsActivity) {
            sportId = ((MatchDetailESportsActivity) getActivity()).getSportId();
        }
    }

    private boolean isCs() {
        return sportId == MatchEnum.CS.code;
    }

    @Override
    protected void initVM() {
        // Only the pair for the chosen branch is created and the other pair stays null. onRefresh
        // and initExtra test isCs the same way, so they only touch the created pair as long as
        // sportId does not change in between.
        if (isCs()) {
            csHistoryVM = getViewModel(CsDataHistoryVM.class);
            csRecentVM = getViewModel(CsDataRecentVM.class);
        } else {
            historyVM = getViewModel(DotaDataHistoryVM.class);
            recentVM = getViewModel(DotaDataRecentVM.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ltty3_fragment_esports_data;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.ltty3_data_refresh);
        placeholderView = findView(R.id.ltty3_data_placeholder);
        historyTotalAdapter = new HistoryPercentRcvAdapter();
        historyRecordAdapter = new KogDataRcvAdapter(getContext());
        recentTotalAdapter = new RecentPercentRcvAdapter();
        recentRecordAdapter = new KogDataRcvAdapter(getContext());
        setupList(R.id.ltty3_data_history_total, historyTotalAdapter);
        setupList(R.id.ltty3_data_history_record, historyRecordAdapter);
        setupList(R.id.ltty3_data_recent_total, recentTotalAdapter);
        setupList(R.id.ltty3_data_recent_record, recentRecordAdapter);
        initRefreshListeners();
        setLoadMoreEnabled(false);
    }

    /**
     * Each list gets its own new LinearLayoutManager, because a RecyclerView layout manager cannot
     * be attached to two lists at once.
     */
    private void setupList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findView(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The page loading state is shown before the requests go out. onSectionLoaded hides it as
        // soon as the first of the four lists answers.
        showPageLoading();
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Both branches send the same three ids. The CS view models take one load call each, the
        // Dota ones one call per list, and initExtra observes four LiveData in either branch.
        String matchId = matchInfo.getMatchId();
        String hostId = matchInfo.getHostId();
        String awayId = matchInfo.getAwayId();
        if (isCs()) {
            csHistoryVM.load(matchId, hostId, awayId);
            csRecentVM.load(matchId, hostId, awayId);
        } else {
            historyVM.loadHistoryTotal(matchId, hostId, awayId);
            historyVM.loadHistoryRecords(matchId, hostId, awayId);
            recentVM.loadRecentTotal(matchId, hostId, awayId);
            recentVM.loadRecentRecords(matchId, hostId, awayId);
        }
    }

    @Override
    protected void initExtra() {
        if (isCs()) {
            // The boolean routes each answer: true goes to the history adapter and list, false to
            // the recent ones.
            observeTotal(csHistoryVM.historyTotal, true);
            observeRecords(csHistoryVM.historyRecords, true);
            observeTotal(csRecentVM.recentTotal, false);
            observeRecords(csRecentVM.recentRecords, false);
        } else {
            observeTotal(historyVM.historyTotal, true);
            observeRecords(historyVM.historyRecords, true);
            observeTotal(recentVM.recentTotal, false);
            observeRecords(recentVM.recentRecords, false);
        }
    }

    /**
     * Totals get the two teams' colours (host left, away right) before they are shown.
     */
    private void observeTotal(LiveDataWrap<List<HistoryPercent>> liveData, boolean history) {
        liveData.observe(this, new LiveDataObserver<List<HistoryPercent>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                // An error ends the loading state and hides only this list. The adapter keeps
                // whatever rows it had, and those rows still count in the page-empty check.
                onSectionLoaded();
                showSection(history ? R.id.ltty3_data_history_total : R.id.ltty3_data_recent_total, false);
            }

            @Override
            public void onSuccess(List<HistoryPercent> data) {
                if (data != null) {
                    for (HistoryPercent percent : data) {
                        // Each item gets the same four values: MatchUtil's range min and max for
                        // index 1, then for index 2, both for this sportId.
                        percent.setGradientColors(MatchUtil.getRangeMin(sportId, 1), MatchUtil.getRangeMax(sportId, 1),
                                MatchUtil.getRangeMin(sportId, 2), MatchUtil.getRangeMax(sportId, 2));
                    }
                }
                if (history) {
                    // The adapter is updated before onSectionLoaded runs, so the empty check
                    // already sees this answer. The list is shown only when the answer has at
                    // least one item.
                    historyTotalAdapter.setNewData(data);
                } else {
                    recentTotalAdapter.setNewData(data);
                }
                onSectionLoaded();
                showSection(history ? R.id.ltty3_data_history_total : R.id.ltty3_data_recent_total, data != null && !data.isEmpty());
            }
        });
    }

    private void observeRecords(LiveDataWrap<List<KogData>> liveData, boolean history) {
        liveData.observe(this, new LiveDataObserver<List<KogData>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                onSectionLoaded();
                showSection(history ? R.id.ltty3_data_history_record : R.id.ltty3_data_recent_record, false);
            }

            @Override
            public void onSuccess(List<KogData> data) {
                if (history) {
                    historyRecordAdapter.setNewData(data);
                } else {
                    recentRecordAdapter.setNewData(data);
                }
                onSectionLoaded();
                showSection(history ? R.id.ltty3_data_history_record : R.id.ltty3_data_recent_record, data != null && !data.isEmpty());
            }
        });
    }

    /**
     * Any answer ends the loading state; the page is empty only when all four lists are.
     */
    private void onSectionLoaded() {
        // Runs for each success and each error of the four observers, so finishRefresh and
        // hidePageLoading run once per answer. The empty check reads the adapters' current data.
        // For example, a history total with 3 rows means the page is never marked empty, whatever
        // the other three lists hold.
        finishRefresh();
        hidePageLoading();
        if (historyTotalAdapter.getData().isEmpty() && historyRecordAdapter.getData().isEmpty()
                && recentTotalAdapter.getData().isEmpty() && recentRecordAdapter.getData().isEmpty()) {
            showPageEmpty("暂无数据");
        }
    }

    private void showSection(int id, boolean visible) {
        // GONE is used rather than INVISIBLE, so a hidden list takes no space on the page.
        RecyclerView recyclerView = findView(id);
        recyclerView.setVisibility(visible ? RecyclerView.VISIBLE : RecyclerView.GONE);
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindEvents() {
        // Retry runs initData again, which shows the loading state and requests all four lists on
        // the same branch.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }
}
