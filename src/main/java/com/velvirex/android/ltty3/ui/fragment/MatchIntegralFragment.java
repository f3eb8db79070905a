package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.excelpanel.ExcelPanel;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsFragment;
import com.velvirex.android.ltty3.model.CompetitionTeamRankingBean;
import com.velvirex.android.ltty3.ui.adapter.CompetitionTeamRankingAdapter;
import com.velvirex.android.ltty3.vm.CompetitionTeamRankingVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 积分榜 of a tournament: one row per team (record, points, win rate). Tapping a column header
 * sorts by it, descending first and ascending on a second tap.
 */
public class MatchIntegralFragment extends BaseESportsFragment {
    private CompetitionTeamRankingVM viewModel;
    private CompetitionTeamRankingAdapter rankingAdapter;
    private ExcelPanel excelPanel;
    private PlaceholderView placeholderView;
    private final List<CompetitionTeamRankingBean> rankings = new ArrayList<>();
    private int sportId;
    private long leagueId;
    /**
     * Whether the table reloads when it is shown again (a page inside the match screen) rather than
     * only once.
     */
    private boolean reloadOnShow;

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
        if (bundle == null) {
            return;
        }
        sportId = bundle.getInt("sportId");
        leagueId = StringParser.toLong(bundle.getString("leagueId"));
        reloadOnShow = bundle.getBoolean("reloadOnShow");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v6;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamRankingVM.class);
    }

    @Override
    protected void initView() {
        excelPanel = (ExcelPanel) findView(R.id.e8d);
        placeholderView = (PlaceholderView) findView(R.id.e8p);
        rankingAdapter = new CompetitionTeamRankingAdapter(getContext());
        excelPanel.setAdapter(rankingAdapter);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadRanking(leagueId, sportId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnShow && viewModel != null && !rankings.isEmpty()) {
            viewModel.loadRanking(leagueId, sportId);
        }
    }

    @Override
    protected void initExtra() {
        viewModel.rankings.observe(this, new LiveDataObserver<List<CompetitionTeamRankingBean>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                showPageError(message);
            }

            @Override
            public void onSuccess(List<CompetitionTeamRankingBean> data) {
                hidePageLoading();
                rankings.clear();
                if (data != null) {
                    rankings.addAll(data);
                }
                if (rankings.isEmpty()) {
                    showPageEmpty("暂无数据");
                }
                refreshTable();
            }
        });
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindEvents() {
        rankingAdapter.setTitleSelectListener(this::sortBy);
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    /**
     * sort 0 is descending, 1 ascending.
     */
    private void sortBy(int type, int sort) {
        Collections.sort(rankings, (a, b) -> {
            int result = Float.compare(sortValue(a, type), sortValue(b, type));
            return sort == 1 ? result : -result;
        });
        refreshTable();
    }

    private static float sortValue(CompetitionTeamRankingBean bean, int type) {
        if (type == 1) {
            return bean.winCount;
        }
        if (type == 2) {
            return StringParser.parseFloat(bean.winRate);
        }
        return StringParser.parseFloat(bean.score);
    }

    private void refreshTable() {
        if (rankings.isEmpty()) {
            rankingAdapter.setAllData(null, null, null);
        } else {
            List<CompetitionTeamRankingBean.DataItem> left = new ArrayList<>();
            List<List<CompetitionTeamRankingBean.DataItem>> rows = new ArrayList<>();
            for (CompetitionTeamRankingBean bean : rankings) {
                left.add(bean.getLeftItem());
                rows.add(bean.getRowList());
            }
            rankingAdapter.setAllData(left, CompetitionTeamRankingBean.getTitleList(), rows);
        }
        rankingAdapter.refreshTopData();
        rankingAdapter.refreshLeftData();
        rankingAdapter.refreshMajorData();
    }
}
