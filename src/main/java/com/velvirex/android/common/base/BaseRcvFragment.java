package com.velvirex.android.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;

/**
 * A list page: a RecyclerView inside a SmartRefreshLayout, with a page state view over it. A page
 * with its own layout (getLayoutId) gets the first of each kind found in it; without one the
 * views are built here. The page gives the adapter (getAdapter), loads on refreshData (also the
 * first load and the retry of an error page) and loadMoreData, and hears taps through
 * onItemClick/onItemChildClick.
 */
public abstract class BaseRcvFragment extends BaseRefreshFragment {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    /**
     * 页面状态(加载中/空/错误)
     */
    protected PlaceholderView statusLayout;
    /**
     * The list's part of the page (the refresh layout, else the list itself).
     */
    protected View contentView;
    protected BaseQuickAdapter mAdapter;

    /**
     * No layout of the page's own: the views are built in viewBindRootView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View viewBindRootView() {
        if (getLayoutId() != 0) {
            return null;
        }
        FrameLayout root = new FrameLayout(requireContext());
        refreshLayout = new SmartRefreshLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusLayout = new PlaceholderView(requireContext());
        // the id the page layouts give their state view, which pages look up with findView
        statusLayout.setId(R.id.r5);
        root.addView(statusLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * 列表的适配器
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 加载第一页
     */
    protected void refreshData() {
        // hook: a page that only shows what it is given loads nothing itself
    }

    /**
     * 加载下一页
     */
    protected abstract void loadMoreData();

    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // hook: rows do nothing on tap by default
    }

    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // hook: row children do nothing on tap by default
    }

    @Override
    protected void initView() {
        if (recyclerView == null) {
            recyclerView = findFirst(rootView, RecyclerView.class);
        }
        if (refreshLayout == null) {
            refreshLayout = findFirst(rootView, SmartRefreshLayout.class);
        }
        if (statusLayout == null) {
            statusLayout = findFirst(rootView, PlaceholderView.class);
        }
        contentView = refreshLayout != null ? refreshLayout : recyclerView;
        mAdapter = getAdapter();
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            }
            recyclerView.setAdapter(mAdapter);
        }
        initRefreshLayout();
    }

    @Override
    protected void bindEvent() {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(this::onItemClick);
            mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        }
        if (statusLayout != null) {
            statusLayout.setPageErrorRetryListener(v -> {
                showPageLoading();
                refreshData();
            });
        }
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void onRefresh() {
        refreshData();
    }

    @Override
    protected void onLoadMore() {
        loadMoreData();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return statusLayout;
    }

    /**
     * 结束刷新、加载更多和页面加载中
     */
    protected void finishLoading() {
        finishRefresh();
        hidePageLoading();
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (view == null) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
