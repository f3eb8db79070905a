/*
 * Loads football standings for one league and shows them in a striped list with pull-to-refresh.
 * initData and refreshData show the loading placeholder and call fetchFootballRank on
 * MatchLibIntegralVM. The footballRank observer hides loading, ends the refresh, posts a
 * HidePageLoading event and shows the stat rows of the first list entry. A null result, an empty
 * list or empty stat rows all lead to showPageEmpty.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.FootBallRankBean;
import com.velvirex.android.baselib.api.data.HidePageLoading;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.databinding.FootballRankBinding;
import com.velvirex.android.ltty.ui.s.adapter.FootballRankAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibIntegralVM;
import com.velvirex.android.manager.RouteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:足球积分榜
 **/
public class FootRankFragment extends BaseRefreshFragment {

    private MatchLibIntegralVM viewModel;
    private FootballRankBinding binding;
    /**
     * Empty until getIntentData reads the argument; a missing key sets it to null, and that null
     * goes straight into the fetch.
     */
    private String leagueId="";

    private FootballRankAdapter rankAdapter;

    public static FootRankFragment newInstance(String leagueId) {
        Bundle arg = new Bundle();
        arg.putString("match_foot_rank_leagueid", leagueId);
        FootRankFragment rankFragment = new FootRankFragment();
        rankFragment.setArguments(arg);
        return rankFragment;
    }

    /**
     * Sets a background on each row before passing the list to the adapter: even indexes get ""
     * and odd ones "#fbfbfb", so rows 0, 1 and 2 get "", "#fbfbfb" and "". The value is written
     * onto the row beans themselves.
     */
    private void showStats(List<FootBallRankBean.ListDTO.StatDTO> ranks){
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).setBgColor((i % 2 == 0) ? "" : "#fbfbfb");
        }
        rankAdapter.setNewData(ranks);
    }


    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
    }

    @Override
    protected void bindEvent() {
        viewModel.footballRank.observe(this, new Observer<LiveDataResult<FootBallRankBean>>() {
            @Override
            public void onChanged(LiveDataResult<FootBallRankBean> result) {
                // Runs first for every result, so the indicators are cleared even when a branch
                // below shows the empty page.
                hidePageLoading();
                binding.refreshLayout.finishRefresh();
                LiveEventBus.get("KEY_HIDE_LAST_PAGE_LOADING", HidePageLoading.class).post(new HidePageLoading());
                if(result != null && result.getData() != null){
                    FootBallRankBean footBallRankBean = result.getData();
                    if(footBallRankBean.getList() != null && footBallRankBean.getList().size() > 0){
                        // Only the first entry's stat rows are shown, and any later entries in the
                        // list are ignored.
                        List<FootBallRankBean.ListDTO.StatDTO> ranks= footBallRankBean.getList().get(0).getStat();
                        if(ranks != null && ranks.size() > 0){
                            showStats(ranks);
                        }else{
                            showPageEmpty();
                        }
                    }else{
                        showPageEmpty();
                    }
                }else{
                    showPageEmpty();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void getIntentData() {
        if(getArguments() == null){
            return;
        }
        // Read under the same key that newInstance writes.
        leagueId = getArguments().getString("match_foot_rank_leagueid");
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.fetchFootballRank(leagueId);
    }

    @Override
    public View viewBindRootView() {
        // binding is assigned only here, so getPlaceholderView, getRefreshLayout and initView need
        // this method to have run first.
        binding = FootballRankBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        RouteManager.instance.register(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rankAdapter = new FootballRankAdapter(new ArrayList<>());
        binding.recyclerView.setAdapter(rankAdapter);

        // Only pull-to-refresh stays on, because fetchFootballRank takes no page argument.
        setLoadMoreEnabled(false);
        initRefreshLayout();
        setRefreshEnabled(true);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected void refreshData() {
        // Sends the same request as initData, and the observer then replaces the whole list.
        showPageLoading();
        viewModel.fetchFootballRank(leagueId);
    }
}
