package com.velvirex.android.ltty.ui.s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.IntegralBasketballUseData;
import com.velvirex.android.baselib.api.data.MatchLibSeason;
import com.velvirex.android.baselib.api.data.SeasonStageGroup;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.adapter.BasketRankingAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibIntegralVM;
import com.velvirex.android.ltty3.util.DpUtil;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库赛事 —— 排名 (basketball): the season's stages or groups as tabs (shown when there is more
 * than one) and the standings of the chosen one. The first stage is chosen on every load; a season
 * picked in the host reloads the page.
 */
public class MatchLibBasketRankingFragment extends BaseRefreshFragment {

    /** The standings table the score list is asked for (1: the overall table). */
    private static final int TABLE_TYPE = 1;

    private MatchLibIntegralVM viewModel;
    private String seasonId;
    private String groupId = "";

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private View stageBar;
    private LinearLayout stageTabs;
    private BasketRankingAdapter rankAdapter;

    public static MatchLibBasketRankingFragment newInstance(String seasonId) {
        MatchLibBasketRankingFragment fragment = new MatchLibBasketRankingFragment();
        Bundle args = new Bundle();
        args.putString("MATCH_SEASON_ID", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_basket_ranking;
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
    protected void getIntentData() {
        if (getArguments() != null) {
            seasonId = getArguments().getString("MATCH_SEASON_ID");
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.r8);
        placeholderView = findView(R.id.r5);
        stageBar = findView(R.id.ryp);
        stageTabs = findView(R.id.rys);
        RecyclerView recyclerView = findView(R.id.rv_basket_ranking);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new BasketRankingAdapter(new ArrayList<>(), getContext());
        recyclerView.setAdapter(rankAdapter);
        initRefreshLayout();
        setEnableLoadMore(false);
    }

    @Override
    protected void bindEvent() {
        viewModel.seasonStages.observe(this, this::onStages);
        viewModel.basketballIntegral.observe(this, this::onStandings);
        placeholderView.setPageErrorRetryListener(v -> initData());
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, season -> {
            if (season != null) {
                seasonId = season.getSeasonId();
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.fetchSeasonStages(seasonId);
    }

    @Override
    protected void refreshData() {
        viewModel.fetchBasketballIntegral(groupId, seasonId, TABLE_TYPE);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    private void onStages(LiveDataResult<List<SeasonStageGroup>> result) {
        stageTabs.removeAllViews();
        List<SeasonStageGroup> stages = result == null ? null : result.getData();
        stageBar.setVisibility(stages != null && stages.size() > 1 ? View.VISIBLE : View.GONE);
        if (stages == null || stages.isEmpty()) {
            // A season without stages still has one table.
            groupId = "";
            refreshData();
            return;
        }
        for (SeasonStageGroup stage : stages) {
            TextView tv = new TextView(mContext);
            tv.setText(stage.getGroupName());
            tv.setTag(stage.getGroupId() == null ? "" : stage.getGroupId());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, DpUtil.dp2px(28));
            lp.setMargins(DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5));
            tv.setOnClickListener(v -> {
                VibratorManager.INSTANCE.vibrate();
                showPageLoading();
                selectStage(tv);
            });
            stageTabs.addView(tv, lp);
        }
        selectStage((TextView) stageTabs.getChildAt(0));
    }

    private void selectStage(TextView selected) {
        for (int i = 0; i < stageTabs.getChildCount(); i++) {
            TextView tv = (TextView) stageTabs.getChildAt(i);
            boolean isSelected = tv == selected;
            tv.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#959db0"));
            tv.setBackground(SkinCompatResources.getDrawable(mContext, isSelected ? R.drawable.kd : R.drawable.kj));
        }
        groupId = selected.getTag().toString();
        refreshData();
    }

    private void onStandings(LiveDataResult<IntegralBasketballUseData> result) {
        finishRefresh();
        hidePageLoading();
        if (result == null || !result.isSuccessed()) {
            showPageError(result == null ? "" : result.getErrorMsg());
            return;
        }
        IntegralBasketballUseData data = result.getData();
        if (data == null || data.getIntegralList() == null || data.getIntegralList().isEmpty()) {
            rankAdapter.setNewData(new ArrayList<>());
            showPageEmpty("暂无数据");
            return;
        }
        hidePage();
        rankAdapter.setNewData(data.getIntegralList());
    }

    @Override
    protected void processClick(View v) {

    }
}
