/*
 * Lists the betting entries for one match under a fixed header with a blank footer. GsVM gets the
 * match id from the fragment arguments in initVM; initData then loads match details and the odds
 * list. Results come back through detailsData into GsIndexAdapter. Loading waits for first
 * visibility because enableLazyData returns true, and pull-to-refresh is turned off, although
 * refreshData would query the odds again.
 */
package com.velvirex.android.main.ui.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.main.R;
import com.velvirex.android.main.databinding.RefreshListBinding;
import com.velvirex.android.main.databinding.YxBinding;
import com.velvirex.android.main.ui.adapter.GsIndexAdapter;
import com.velvirex.android.main.vm.GsVM;

import java.util.List;

/**
 * 比赛投注入口列表：
 * - 数据绑定
 * - 赛事与赔率数据请求
 * - 界面UI设置
 *
 */
public class GsFragment extends BaseRefreshFragment {

    private RefreshListBinding binding;

    private GsIndexAdapter adapter;

    private GsVM viewModel;

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected void refreshData() {
        // Only the odds are queried again here; the match header data is loaded only in initData.
        super.refreshData();
        viewModel.queryDetails();
    }

    /**
     * The id is stored under "matchId"; initVM hands the whole arguments bundle to the ViewModel.
     */
    public static GsFragment newInstance(String matchId) {
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        GsFragment fragment = new GsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onRetryClick(View v) {
        // Reruns the full initial load after an error page retry.
        showPageLoading();
        initData();
    }

    @Override
    protected void bindEvent() {
        binding.placeholderView.setPageErrorRetryListener(this::onRetryClick);
        viewModel.detailsData.observe(this, this::onListResult);
    }

    private void onListResult(LiveDataResult result) {

        // Refresh and page loading end on both success and failure.
        getRefreshLayout().finishRefresh();

        hidePageLoading();

        // The match item is handed to the adapter before the list whenever it has already loaded.
        if (viewModel.matchData.getData() != null) {
            adapter.setMatchItem(viewModel.matchData.getData());
        }

        if (result.isSuccessed()) {
            adapter.setNewData((List) result.getData());
        } else {
            showToast(result.getErrorMsg());
        }

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // The placeholder is made transparent before being handed to the base class.
        binding.placeholderView.setBackgroundResource(R.color.transparent);
        return binding.placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadMatchDetail();
        viewModel.queryDetails();
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(GsVM.class);
        // The owner and arguments are set here, before initData reads the match id inside
        // loadMatchDetail.
        viewModel.setOwner(this);
        viewModel.readArguments(getArguments());
    }

    @Override
    protected void initView() {

        initRefreshLayout();

        // The refresh layout is set up but pull-to-refresh stays off.
        setEnableRefresh(false);

        // 列表适配器
        adapter = new GsIndexAdapter();

        // 添加 Header
        YxBinding yxBinding = YxBinding.inflate(getLayoutInflater());
        // The header view shows the live-bet title and promo line set just below.
        adapter.addHeaderView(yxBinding.getRoot());

        yxBinding.textOne.setText("直播" + StringChartConstant.BET_TEXT);
        yxBinding.textTwo.setText("可以参与当前赛事结果" + StringChartConstant.BET_TEXT + "游戏，" + StringChartConstant.PROMO_TEXT + "！");

        // RecyclerView、Adapter Setting
        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        // A GradientDrawable with no colour, 1 × dp_10 in size, acts as a blank 10dp gap between
        // rows.
        drawable.setSize(1, getResources().getDimensionPixelSize(R.dimen.dp_10));
        dividerItemDecoration.setDrawable(drawable);

        // 底部增加
        View view = new View(binding.recyclerView.getContext());
        // A blank footer 1 × dp_34 in size leaves space below the last row.
        view.setLayoutParams(new ViewGroup.LayoutParams(1, getResources().getDimensionPixelSize(R.dimen.dp_34)));
        adapter.addFooterView(view);

        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);

        // The page loading state stays up until onListResult hides it.
        showPageLoading();

    }

    @Override
    public View viewBindRootView() {
        binding = RefreshListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
