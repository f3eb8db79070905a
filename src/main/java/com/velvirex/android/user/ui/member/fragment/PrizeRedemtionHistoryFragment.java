/*
 * Shows the member's exchange history as a paged list with pull-to-refresh and load-more, fetching
 * each page through MemberVM.loadExchangeHistory. onRefresh and initData request page 1, and
 * onLoadMore requests the next page. The exchangeHistory observer uses the refreshing flag to
 * decide whether to replace or append rows. It compares pageIndex with totalPage to stop
 * load-more, and it rolls pageIndex back when a load-more fails. pageIndex and refreshing are the
 * state shared between the request side and the observer.
 */
package com.velvirex.android.user.ui.member.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.user.adapter.PrizeHistoryAdapter;
import com.velvirex.android.user.databinding.RefreshListBinding;
import com.velvirex.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanHistoryiBean;
import com.velvirex.android.user.ui.member.vm.MemberVM;

import java.util.ArrayList;
import java.util.List;

public class PrizeRedemtionHistoryFragment extends BaseRefreshFragment {
    private RefreshListBinding binding;
    private MemberVM viewModel;
    private PrizeHistoryAdapter adapter;

    /**
     * 1-based number of the page most recently requested. It is advanced before a load-more
     * request is sent.
     */
    int pageIndex = 1;
    /**
     * True for page-1 loads, so the observer replaces rows; false for load-more, so it appends
     * them.
     */
    private boolean refreshing = true;

    public static PrizeRedemtionHistoryFragment newInstance(String accessToken) {
        Bundle args = new Bundle();
        PrizeRedemtionHistoryFragment fragment = new PrizeRedemtionHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected void initRefreshLayout() {
        // The refresh layout comes from the binding, so this must run after viewBindRootView;
        // initView calls it.
        if (null != getRefreshLayout()) {
            getRefreshLayout().setRefreshHeader(createRefreshHeader());
            getRefreshLayout().setRefreshFooter(createRefreshFooter());
            getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    PrizeRedemtionHistoryFragment.this.onRefresh();
                }
            });
            getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    PrizeRedemtionHistoryFragment.this.onLoadMore();
                }
            });
        }
    }

    @Override
    protected void onLoadMore() {
        this.refreshing = false;
        //获取页码
        int pi = ++pageIndex;
        viewModel.loadExchangeHistory(pi);
    }

    @Override
    protected void onRefresh() {
        this.refreshing = true;
        //重置页码
        pageIndex = 1;
        // An earlier empty or failed response may have switched load-more off, so a refresh turns
        // it back on.
        binding.refreshLayout.setEnableLoadMore(true);
        //获取列表数据
        viewModel.loadExchangeHistory(1);
    }

    @Override
    protected void bindEvent() {
        viewModel.exchangeHistory.observe(this, data ->{
            hideDialogLoading();
            hidePageLoading();
            // Both states are closed because the same observer serves both refresh and load-more
            // responses.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();

            try {
                MemberQiupiaoChangeQiuzuanHistoryiBean lst = data.getData();
                if (data.isSuccessed() && lst != null) {
                    int totalPage = lst.getTotalPage();
                    // Example: after the third page with totalPage 3, pageIndex is 3 and load-more
                    // ends. With totalPage 0 and pageIndex 1 the values differ; the empty-list
                    // branch below turns load-more off instead.
                    if (totalPage == pageIndex) {
                        //已是最后一页
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    List<MemberQiupiaoChangeQiuzuanHistoryiBean.ListBean> tempLst = lst.getList();
                    if (tempLst != null && tempLst.size() > 0) {
                        if (refreshing) {
                            // A refresh drops every shown row and replaces them with page 1.
                            adapter.getData().clear();
                            adapter.setNewData(tempLst);
                        } else {
                            adapter.addData(tempLst);
                        }
                    } else {
                        //提示数据为空 并关闭加载下一页
                        binding.refreshLayout.setEnableLoadMore(false);
                        // An empty page during load-more keeps the rows already shown. Only a
                        // refresh shows the empty placeholder.
                        if (refreshing) {
                            showPageEmpty();
                        }
                    }
                } else if (!refreshing) {
                    //加载下一页失败，回退页码
                    pageIndex--;
                } else {
                    //提示数据为空 并关闭加载下一页
                    binding.refreshLayout.setEnableLoadMore(false);
                    // A failed page-1 response keeps whatever rows the adapter held and only shows
                    // the placeholder.
                    showPageEmpty();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        showPageLoading();
        // Resets paging so that later load-more requests count up from page 1.
        pageIndex = 1;
        viewModel.loadExchangeHistory(1);
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        RouteManager.INSTANCE.inject(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PrizeHistoryAdapter(new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        initRefreshLayout();
        setRefreshEnabled(true);
        setLoadMoreEnabled(true);
        // Column headers, each prefixed with StringChartConstant.TITLE_PREFIX.
        binding.firstTextView.setText(StringChartConstant.TITLE_PREFIX +  "时间");
        binding.fourthTextView.setText(StringChartConstant.TITLE_PREFIX +  "球钻数量/个");
        binding.thirdTextView.setText(StringChartConstant.TITLE_PREFIX +  "结果");
    }

    @Override
    public View viewBindRootView()
    {
        binding = RefreshListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
