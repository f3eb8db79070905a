/*
 * Shows a tournament's team points table on top of RankingTableFragment. This class supplies the
 * adapter, the load call, the column titles and the sort value for each column, while the base
 * class draws and sorts the rows. leagueId comes in as a string and is turned into a long. When
 * reloadOnShow is set, the table asks for fresh rows each time the fragment resumes, once rows
 * have arrived.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;

import com.velvirex.android.baselib.data.HeroRankingBean;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.ltty3.model.CompetitionTeamRankingBean;
import com.velvirex.android.ltty3.ui.adapter.CompetitionTeamRankingAdapter;
import com.velvirex.android.ltty3.ui.adapter.RankingTableAdapter;
import com.velvirex.android.ltty3.vm.CompetitionTeamRankingVM;

import java.util.List;

/**
 * 积分榜 of a tournament: one row per team (record, points, win rate). Tapping a column header
 * sorts by it, descending first and ascending on a second tap.
 */
public class MatchIntegralFragment extends RankingTableFragment<CompetitionTeamRankingBean> {
    private CompetitionTeamRankingVM viewModel;
    private int sportId;
    private long leagueId;
    /**
     * Whether the table reloads when it is shown again (a page inside the match screen) rather than
     * only once.
     */
    private boolean reloadOnShow;

    /**
     * leagueId is passed as a string; getIntentData converts it with StringParser.toLong.
     */
    public static MatchIntegralFragment newInstance(int sportId, String leagueId, boolean reloadOnShow) {
        MatchIntegralFragment fragment = new MatchIntegralFragment();
        Bundle args = new Bundle();
        args.putInt("sportId", sportId);
        args.putString("leagueId", leagueId);
        args.putBoolean("reloadOnShow", reloadOnShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: both ids 0 and no reload on show.
        if (bundle == null) {
            return;
        }
        sportId = bundle.getInt("sportId");
        leagueId = StringParser.toLong(bundle.getString("leagueId"));
        reloadOnShow = bundle.getBoolean("reloadOnShow");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamRankingVM.class);
    }

    @Override
    protected RankingTableAdapter createAdapter() {
        return new CompetitionTeamRankingAdapter(getContext());
    }

    @Override
    protected void load() {
        viewModel.loadRanking(leagueId, sportId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null viewModel means initVM has not run yet, and an empty rows means no answer with
        // rows has arrived, so the first load is left to initData. A table whose last answer had
        // no rows is not reloaded here.
        if (reloadOnShow && viewModel != null && !rows.isEmpty()) {
            load();
        }
    }

    @Override
    protected void initExtra() {
        observeRows(viewModel.rankings);
    }

    @Override
    protected List<HeroRankingBean.DataItem> titles() {
        return CompetitionTeamRankingBean.getTitleList();
    }

    @Override
    protected float sortValue(CompetitionTeamRankingBean bean, int type) {
        // Type 1 sorts by win count, 2 by win rate, and any other type by points; the string
        // fields are parsed with StringParser.parseFloat.
        if (type == 1) {
            return bean.winCount;
        }
        if (type == 2) {
            return StringParser.parseFloat(bean.winRate);
        }
        return StringParser.parseFloat(bean.score);
    }
}
