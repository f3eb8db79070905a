/*
 * Loads basketball standings for one league and shows them in a list with pull-to-refresh.
 * initData and refreshData both show the loading placeholder and ask MatchLibIntegralVM for the
 * league. The basketballRank observer hides loading, ends the refresh, posts a HidePageLoading
 * event and sorts the returned categories into east, west and other lists. For league "580" a
 * two-tab selector (west, east) picks which of those two lists is shown, and switching tabs reuses
 * the cached lists without a new request; any other league shows the other list. Every path that
 * finds no rows ends in showPageEmpty.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.BasketRankingTabAdapter;
import com.velvirex.android.baselib.api.data.BasketBallRankBean;
import com.velvirex.android.baselib.api.data.HidePageLoading;
import com.velvirex.android.baselib.api.data.IntegralBasketballUseData;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.databinding.BasketballRankBinding;
import com.velvirex.android.ltty.ui.s.adapter.BasketRankingAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibIntegralVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:篮球积分榜
 **/
public class BaseketballRankFragment extends BaseRefreshFragment {

    private MatchLibIntegralVM viewModel;
    private BasketballRankBinding binding;
    /**
     * Defaults to "580", but getIntentData replaces it with the argument; a Bundle without that
     * key yields null, which the "580" checks treat as any other league.
     */
    private String leagueId="580";

    private BasketRankingTabAdapter tabAdapter;
    private BasketRankingAdapter rankAdapter;
    /**
     * Filled from the latest response and kept between tab switches, so the tab listener can
     * redraw without fetching again.
     */
    private List eastList=new ArrayList<>();
    private List westList=new ArrayList<>();
    private List otherList=new ArrayList<>();
    /**
     * Tab index: 0 is west and 1 is east, matching the order in createTabs.
     */
    private int selectedTab=0;



    /**
     * The order here fixes the tab positions, so swapping the entries would swap what selectedTab
     * 0 and 1 show; west starts selected to match selectedTab's default of 0.
     */
    private List<BasketRankingTabAdapter.TabBean> createTabs() {
        List<BasketRankingTabAdapter.TabBean> tabList = new ArrayList<>();
        tabList.add(new BasketRankingTabAdapter.TabBean("西部联盟", true));
        tabList.add(new BasketRankingTabAdapter.TabBean("东部联盟", false));
        return tabList;
    }

    /**
     * The league id travels in the fragment arguments, so it survives re-creation; getIntentData
     * reads it back under the same key.
     */
    public static BaseketballRankFragment newInstance(String leagueId) {
        Bundle arg = new Bundle();
        arg.putString("match_foot_rank_leagueid", leagueId);
        BaseketballRankFragment rankFragment = new BaseketballRankFragment();
        rankFragment.setArguments(arg);
        return rankFragment;
    }

    private void showRanks(List<IntegralBasketballUseData.IntegralBean> ranks){
        rankAdapter.setNewData(ranks);
    }


    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
    }

    @Override
    protected void bindEvent() {
        viewModel.basketballRank.observe(this, new Observer<LiveDataResult<BasketBallRankBean>>() {
            @Override
            public void onChanged(LiveDataResult<BasketBallRankBean> result) {
                // Runs for every result, failures included, so the loading and refresh indicators
                // are cleared before any branch below.
                hidePageLoading();
                binding.refreshLayout.finishRefresh();
                LiveEventBus.get("KEY_HIDE_LAST_PAGE_LOADING", HidePageLoading.class).post(new HidePageLoading());
                if(result != null && result.getData() != null){
                    BasketBallRankBean basketBallRankBean = result.getData();
                    if(basketBallRankBean.getList() != null && basketBallRankBean.getList().size() > 0){
                        // The category name picks the bucket, and each match overwrites its list,
                        // so if several categories fall into other, the last one wins. The lists
                        // are not cleared first, so a category missing from a later response keeps
                        // its earlier rows.
                        for(BasketBallRankBean.ListDTO listDTO : basketBallRankBean.getList()){
                            if("东部联盟".equals(listDTO.getCategoryName())){
                                eastList=listDTO.replaceIntegralBean(listDTO,1);
                            }else if("西部联盟".equals(listDTO.getCategoryName())){
                                westList=listDTO.replaceIntegralBean(listDTO,1);
                            }else{
                                otherList=listDTO.replaceIntegralBean(listDTO,1);
                            }
                        }
                        // For 580 the list shown follows the selected tab, which is west by
                        // default.
                        if("580".equals(leagueId)){
                            // Follows the tab last picked, so a refresh while east is selected
                            // redraws east.
                            List shownList = selectedTab==0 ? westList : eastList;
                            if(shownList!=null && shownList.size()>0){
                                showRanks(shownList);
                            }else{
                                showPageEmpty();
                            }
                        }else{
                            if(otherList!=null && otherList.size()>0){
                                showRanks(otherList);
                            }else{
                                showPageEmpty();
                            }
                        }
                    }else{
                        showPageEmpty();
                    }
                }else{
                    showPageEmpty();
                }
            }
        });

        // position comes from the tab adapter (0 west, 1 east), and the cached lists are shown
        // without a new fetch.
        binding.tabSelector.setOnItemClickListener((o, position) -> {
            tabAdapter.selectTab(position);
            selectedTab=position;
            if(selectedTab==0){
                if(westList!=null && westList.size()>0){
                    showRanks(westList);
                }else{
                    showPageEmpty();
                }
            }else{
                if(eastList!=null && eastList.size()>0){
                    showRanks(eastList);
                }else{
                    showPageEmpty();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // binding is assigned only in viewBindRootView, so every use of binding in this class
        // needs that method to have run first.
        return 0;
    }

    @Override
    protected void getIntentData() {
        if(getArguments() == null){
            return;
        }
        leagueId = getArguments().getString("match_foot_rank_leagueid");
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.fetchBasketballRank(leagueId);
    }

    @Override
    public View viewBindRootView() {
        binding = BasketballRankBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // The selector is shown only for league "580", the only case where the observer shows a
        // list by tab.
        binding.tabSelector.setVisibility("580".equals(leagueId) ? View.VISIBLE : View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rankAdapter = new BasketRankingAdapter(new ArrayList<>(),getContext());
        binding.recyclerView.setAdapter(rankAdapter);
        tabAdapter = new BasketRankingTabAdapter();
        tabAdapter.setData(createTabs());
        binding.tabSelector.setAdapter(tabAdapter);
        initRefreshLayout();
        setRefreshEnabled(true);
        // Only pull-to-refresh is enabled, because fetchBasketballRank takes no page argument.
        setLoadMoreEnabled(false);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected void refreshData() {
        showPageLoading();
        viewModel.fetchBasketballRank(leagueId);
    }
}
