package com.velvirex.android.ltty.ui.detail.fragment.basketball;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchBasketBallLineup;
import com.velvirex.android.baselib.api.data.MatchBattleArrayItem;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.adapter.MatchBattleArrayAdapter;
import com.velvirex.android.ltty.ui.detail.fragment.FootballMatchBattleArrayFragment;
import com.velvirex.android.ltty.ui.detail.vm.MatchBattleArrayVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球阵容: both teams' lineups side by side (MatchBattleArrayVM.loadBasketballLineup), host team
 * on the left.
 */
public class BasketballMatchBattleArrayFragment extends BaseRefreshFragment {

    private MatchBattleArrayVM viewModel;
    private int matchId;

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private MatchBattleArrayAdapter adapter;

    /**
     * The bean is stored under "matchItem", the key initVM reads.
     */
    public static BasketballMatchBattleArrayFragment newInstance(MatchItemBean bean) {
        BasketballMatchBattleArrayFragment fragment = new BasketballMatchBattleArrayFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchBattleArrayVM.class);
        Bundle args = getArguments();
        if (args != null) {
            MatchItemBean bean = args.getParcelable("matchItem");
            if (bean != null) {
                matchId = bean.getMatchId();
            }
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
        adapter = new MatchBattleArrayAdapter(getContext(), new ArrayList<>(), 1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            viewModel.loadBasketballLineup(matchId);
        });
        viewModel.getBasketballLineupData().observe(this, new LiveDataObserver<MatchBasketBallLineup>() {
            @Override
            public void onSuccess(MatchBasketBallLineup lineup) {
                finishRefresh();
                hidePageLoading();
                if (lineup == null) {
                    showPageEmpty();
                    return;
                }
                List<MatchBattleArrayItem> rows = FootballMatchBattleArrayFragment.buildRows(
                        lineup.getHostTeamName(), lineup.getHostTeamLogo(),
                        lineup.getGuestTeamName(), lineup.getGuestTeamLogo(),
                        lineup.getHostTeamMatchLineupList(), lineup.getGuestTeamMatchLineupList());
                adapter.setNewData(rows);
                if (rows.size() <= 1) {
                    showPageEmpty();
                }
            }

            @Override
            public void onError(int code, String msg) {
                finishRefresh();
                showPageError(msg);
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadBasketballLineup(matchId);
    }

    @Override
    protected void onRefresh() {
        viewModel.loadBasketballLineup(matchId);
    }
}
