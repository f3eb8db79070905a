/*
 * Shows one match's two lineups as a list. initVM takes the match bean and side from the
 * arguments, and load asks MatchBattleArrayVM for the lineup by match id. observeLineup wires a
 * LineupObserver whose function turns each lineup into rows through buildRows, and the observer
 * hands those rows to the MatchBattleArrayAdapter made in initView. Team names come from the match
 * bean and logos and players from the lineup, so both must be present for a full header. Loading,
 * empty and error states go through the placeholder; pull-to-refresh and the error retry both go
 * back through load.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchBattleArrayItem;
import com.velvirex.android.baselib.api.data.MatchLineup;
import com.velvirex.android.baselib.api.data.MatchLineupItemBean;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.adapter.MatchBattleArrayAdapter;
import com.velvirex.android.ltty.ui.detail.vm.MatchBattleArrayVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球阵容: the two teams' lineups side by side (MatchBattleArrayVM.loadLineup), a team row on top
 * and one row per pair of players in the order the server lists them.
 */
public class FootballMatchBattleArrayFragment extends BaseRefreshFragment {

    protected MatchBattleArrayVM viewModel;
    protected MatchItemBean matchItem;
    /**
     * Read by initView to build the adapter, so the arguments must already be read by initVM; it
     * is 1 when no arguments were given.
     */
    private int teamSide;

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private MatchBattleArrayAdapter adapter;

    /**
     * teamSide is handed to MatchBattleArrayAdapter: 2 draws the guest team on the left, any other
     * value the host team.
     */
    public static FootballMatchBattleArrayFragment newInstance(MatchItemBean bean, int teamSide) {
        FootballMatchBattleArrayFragment fragment = new FootballMatchBattleArrayFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", bean);
        args.putInt("teamSide", teamSide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchBattleArrayVM.class);
        Bundle args = getArguments();
        if (args != null) {
            matchItem = args.getParcelable("matchItem");
            // The default 1 keeps the host team on the left when the argument is absent.
            teamSide = args.getInt("teamSide", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.en3;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.r5);
        refreshLayout = findView(R.id.evq);
        RecyclerView recyclerView = findView(R.id.tzl);
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The side is fixed when the adapter is built, and the list stays empty until the first
        // lineup arrives.
        adapter = new MatchBattleArrayAdapter(getContext(), new ArrayList<>(), teamSide);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        // Retry first puts the loading page back, then requests the same match again.
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            load();
        });
        observeLineup();
    }

    /**
     * Shows each lineup loadLineup answers; the basketball lineup page observes its own.
     */
    protected void observeLineup() {
        // A missing match bean leaves both team names empty, but the logos and player lists still
        // come from the lineup; the function only ever sees a non-null lineup because onSuccess
        // checks for null first.
        viewModel.getLineupData().observe(this, new LineupObserver<MatchLineup>(lineup -> buildRows(
                matchItem == null ? "" : matchItem.getHostTeamName(), lineup.getHostTeamLogo(),
                matchItem == null ? "" : matchItem.getGuestTeamName(), lineup.getGuestTeamLogo(),
                lineup.getHostTeamMatchLineupList(), lineup.getGuestTeamMatchLineupList())));
    }

    /**
     * Shows a lineup's rows, made by toRows; no lineup, or one with no players, shows the empty page.
     */
    protected class LineupObserver<L> extends LiveDataObserver<L> {
        /**
         * Maps an answer of type L to adapter rows; observeLineup supplies buildRows here.
         */
        private final Function<L, List<MatchBattleArrayItem>> toRows;

        public LineupObserver(Function<L, List<MatchBattleArrayItem>> toRows) {
            this.toRows = toRows;
        }

        @Override
        public void onSuccess(L lineup) {
            // Both the pull-to-refresh spinner and the loading page are ended before any branch,
            // so every result ends them.
            finishRefresh();
            hidePageLoading();
            if (lineup == null) {
                showPageEmpty();
                return;
            }
            List<MatchBattleArrayItem> rows = toRows.apply(lineup);
            // The old rows are replaced even when the new lineup is empty.
            adapter.setNewData(rows);
            // buildRows always adds the team row, so a size of 1 means neither side has players;
            // the lone header is set on the adapter and the empty page is shown.
            if (rows.size() <= 1) {
                showPageEmpty();
            }
        }

        @Override
        public void onError(int code, String msg) {
            finishRefresh();
            // The rows from the last success stay in the adapter behind the error page.
            showPageError(msg);
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        load();
    }

    @Override
    protected void onRefresh() {
        load();
    }

    protected void load() {
        // Without a match bean no request is made, so no answer reaches the observer.
        if (matchItem != null) {
            viewModel.loadLineup(matchItem.getMatchId());
        }
    }

    /**
     * The team row, then one row per index of the longer list; a side whose list is shorter stays
     * blank in the later rows.
     */
    public static List<MatchBattleArrayItem> buildRows(String hostName, String hostLogo, String guestName, String guestLogo,
                                                       List<MatchLineupItemBean> hostPlayers, List<MatchLineupItemBean> guestPlayers) {
        // For example, 11 host players and 9 guest players give 1 header plus 11 rows, and rows at
        // indices 9 and 10 carry only host fields. A null list counts as size 0, so two null lists
        // give the header alone.
        List<MatchBattleArrayItem> rows = new ArrayList<>();
        MatchBattleArrayItem header = new MatchBattleArrayItem(MatchBattleArrayItem.HEADER);
        header.setHostName(hostName);
        header.setHostPicUrl(hostLogo);
        header.setGuestName(guestName);
        header.setGuestPicUrl(guestLogo);
        rows.add(header);
        int hostSize = hostPlayers == null ? 0 : hostPlayers.size();
        int guestSize = guestPlayers == null ? 0 : guestPlayers.size();
        for (int i = 0; i < Math.max(hostSize, guestSize); i++) {
            MatchBattleArrayItem row = new MatchBattleArrayItem(MatchBattleArrayItem.CONTENT);
            if (i < hostSize) {
                MatchLineupItemBean host = hostPlayers.get(i);
                row.setHostName(host.getPlayerName());
                row.setHostNum(host.getShirtNumber());
                row.setHostPicUrl(host.getPicUrl());
                row.setHostPositionOften(host.getPositionOften());
            }
            if (i < guestSize) {
                MatchLineupItemBean guest = guestPlayers.get(i);
                row.setGuestName(guest.getPlayerName());
                row.setGuestNum(guest.getShirtNumber());
                row.setGuestPicUrl(guest.getPicUrl());
                row.setGuestPositionOften(guest.getPositionOften());
            }
            rows.add(row);
        }
        return rows;
    }
}
