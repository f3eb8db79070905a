/*
 * Base for list tabs: a SmartRefreshLayout wraps a vertical RecyclerView, and both are built in
 * code. Subclasses supply the adapter and loadData. initData shows the loading state and calls
 * loadData, and onRefresh calls loadData again. Subclasses call stopRefreshing once their data
 * arrives, which ends the pull-to-refresh animation.
 */
package com.velvirex.android.ltty1.ui.profile.view.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.common.base.BaseRefreshFragment;

/**
 * 资料页的列表 fragment：下拉刷新包着一个竖向列表。子类给出适配器和加载方法，
 * 首次进入和下拉刷新都调用 loadData，数据回来后调用 stopRefreshing。
 */
public abstract class RvBaseFragment extends BaseRefreshFragment {

    /**
     * Assigned in viewBindRootView and handed to the base class through getRefreshLayout, so it is
     * null until the view has been built.
     */
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    /**
     * 列表的适配器
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 请求列表数据
     */
    protected abstract void loadData();

    /**
     * 视图在 viewBindRootView 里用代码搭建，不用布局文件
     */
    @Override
    protected int getLayoutId() {
        return View.NO_ID;
    }

    @Override
    public View viewBindRootView() {
        refreshLayout = new SmartRefreshLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refreshLayout;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // getAdapter is read once here and the RecyclerView keeps that instance, so subclasses
        // must put their data into this same adapter.
        recyclerView.setAdapter(getAdapter());
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        // The loading placeholder appears only for the first load; onRefresh calls loadData
        // without it.
        showPageLoading();
        loadData();
    }

    @Override
    protected void onRefresh() {
        loadData();
    }

    /**
     * 结束下拉刷新
     */
    protected void stopRefreshing() {
        finishRefresh();
    }
}
