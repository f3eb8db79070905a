/*
 * Shows a tennis match in two LinearLayouts, a score table and a game-by-game list, both rebuilt
 * from scratch on each result. The match item is kept in a field and also in the arguments. After
 * the system recreates the fragment, the field is null but the bundle survives, so initData can
 * restore it. refreshData starts two independent loads. Each observer clears and refills its own
 * container, then showShown chooses between the empty page and the content by looking at both
 * containers. Rows are built by BaseballMatchOutsFragment.buildRow.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.api.data.TennisMatchEventBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.im.entity.TennisMatchScore;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.vm.TennisMatchOutsVM;
import com.velvirex.android.ltty.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 网球赛况 (TennisMatchOutsVM): the score table (each set's games, then the sets won), one row per
 * side, and below it the match's games set by set, each with the games after it and the side that
 * won it; reloaded on every refresh tick while the match is live.
 */
public class TennisMatchOutsFragment extends BaseRefreshFragment {
    private TennisMatchOutsVM viewModel;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout scoreTable;
    private LinearLayout eventList;
    private MatchItemBean matchItem;

    public static TennisMatchOutsFragment newInstance(MatchItemBean item) {
        TennisMatchOutsFragment fragment = new TennisMatchOutsFragment();
        // The field serves the fragment right away. The bundle copy is what survives recreation.
        fragment.matchItem = item;
        Bundle args = new Bundle();
        // The cast needs MatchItemBean to implement Serializable; otherwise it throws
        // ClassCastException here.
        args.putSerializable("match_item", (Serializable) item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tennis_match_outs;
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
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(TennisMatchOutsVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        scoreTable = (LinearLayout) findView(R.id.ll_tennis_score_table);
        eventList = (LinearLayout) findView(R.id.ll_tennis_events);
        initRefreshLayout();
        // The page has only pull-to-refresh, with no paging.
        setLoadMoreEnabled(false);
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            refreshData();
        });
    }

    @Override
    protected void initData() {
        // The field is tried first and the arguments are the fallback, so a freshly built fragment
        // skips deserialisation.
        if (matchItem == null && getArguments() != null) {
            matchItem = (MatchItemBean) getArguments().getSerializable("match_item");
        }
        if (matchItem == null) {
            showPageEmpty("暂无数据");
            return;
        }
        showPageLoading();
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Guards the pull, retry and bus paths, which can call this when no match is set.
        if (matchItem != null) {
            // Score and events are requested separately, and their results can arrive in either
            // order.
            viewModel.loadScore(matchItem.getMatchId());
            viewModel.loadEvents(matchItem.getMatchId());
        }
    }

    @Override
    protected void bindEvent() {
        viewModel.getScoreData().observe(this, new LiveDataObserver<TennisMatchScore>() {
            @Override
            public void onError(int code, String msg) {
                // One failed load shows the error page even if the other load has already filled
                // its container.
                showError(msg);
            }

            @Override
            public void onSuccess(TennisMatchScore data) {
                // Cleared first so a reload replaces the rows instead of adding to them. A null
                // score leaves the table empty.
                scoreTable.removeAllViews();
                if (data != null) {
                    bindScore(data);
                }
                // Called after each of the two results. For example, a score that arrives with
                // events still empty already shows the page; only two empty containers give 暂无数据.
                showShown();
            }
        });
        viewModel.eventsData.observe(this, new LiveDataObserver<Map<String, List<TennisMatchEventBean>>>() {
            @Override
            public void onError(int code, String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(Map<String, List<TennisMatchEventBean>> data) {
                eventList.removeAllViews();
                if (data != null) {
                    bindEvents(data);
                }
                showShown();
            }
        });
        LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class)
                .observe(this, event -> {
                    // Ticks are ignored when no match is set or the stored item is not live.
                    if (matchItem != null && matchItem.isMatchLiving()) {
                        refreshData();
                    }
                });
    }

    @Override
    protected void processClick(View v) {
    }

    private void showError(String msg) {
        hidePageLoading();
        finishRefresh();
        showPageError(msg);
    }

    /** The page, or "暂无数据" while neither the score nor an event has come. */
    private void showShown() {
        hidePageLoading();
        finishRefresh();
        if (scoreTable.getChildCount() == 0 && eventList.getChildCount() == 0) {
            showPageEmpty("暂无数据");
        } else {
            hidePage();
        }
    }

    /** Only the sets played get a column; the last column is the sets won. */
    private void bindScore(TennisMatchScore score) {
        // Every row starts with one label cell (选手 or a team name), so the three rows keep the
        // same cell count.
        List<String> header = new ArrayList<>(Arrays.asList("选手"));
        List<String> hostRow = new ArrayList<>(Arrays.asList(matchItem.getHostTeamName()));
        List<String> guestRow = new ArrayList<>(Arrays.asList(matchItem.getGuestTeamName()));
        List<MatchScheduleTodayPeriodItemBean> sets = score.getPeriods();
        // A null set is skipped without renumbering, so the column titles keep the set positions.
        // For example, periods [A, null, C] give the header 选手, 1, 3, 盘分.
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i) != null) {
                header.add(String.valueOf(i + 1));
                hostRow.add(String.valueOf(sets.get(i).getTeam1()));
                guestRow.add(String.valueOf(sets.get(i).getTeam2()));
            }
        }
        header.add("盘分");
        // With no current score, both rows get "-", which keeps the 盘分 column the same width in
        // all three rows.
        hostRow.add(score.getCurrent() == null ? "-" : String.valueOf(score.getCurrent().getTeam1()));
        guestRow.add(score.getCurrent() == null ? "-" : String.valueOf(score.getCurrent().getTeam2()));
        // true marks the header row. The two team rows pass false.
        scoreTable.addView(BaseballMatchOutsFragment.buildRow(getContext(), header, true));
        scoreTable.addView(BaseballMatchOutsFragment.buildRow(getContext(), hostRow, false));
        scoreTable.addView(BaseballMatchOutsFragment.buildRow(getContext(), guestRow, false));
    }

    /** Each set's title (第一盘 …), then its games: the games after each, and who won it. */
    private void bindEvents(Map<String, List<TennisMatchEventBean>> sets) {
        for (Map.Entry<String, List<TennisMatchEventBean>> set : sets.entrySet()) {
            // The map key is parsed as the set number. A non-numeric key throws
            // NumberFormatException. Sets appear in the map's own iteration order.
            eventList.addView(BaseballMatchOutsFragment.buildRow(getContext(), Arrays.asList("第" + NumberUtils.toChineseNumber(Integer.parseInt(set.getKey())) + "盘"), true));
            for (TennisMatchEventBean game : set.getValue()) {
                // Only team 1 counts as the host. Any other value, 0 included, names the guest.
                String winner = game.getTeam() == 1 ? matchItem.getHostTeamName() : matchItem.getGuestTeamName();
                // Each game row holds two cells: the score after that game and the name of the
                // side that won it.
                eventList.addView(BaseballMatchOutsFragment.buildRow(getContext(), Arrays.asList(game.getScore(), winner), false));
            }
        }
    }
}
