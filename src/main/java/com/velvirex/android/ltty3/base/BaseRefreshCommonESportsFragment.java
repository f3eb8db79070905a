/*
 * Refreshable list fragment with an optional header above the list. initView finds the refresh
 * layout, placeholder, RecyclerView and header container in R.layout.fy, sets up a vertical list
 * with the subclass adapter, and inserts the view from createHeaderView if there is one. Both the
 * first load and the placeholder retry go through initData, which shows loading and then calls
 * onRefresh.
 */
package com.velvirex.android.ltty3.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.utils.ViewUtil;

public abstract class BaseRefreshCommonESportsFragment extends BaseRefreshESportsFragment {

    /**
     * SmartRefreshLayout 刷新控件
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 占位视图
     */
    private PlaceholderView placeholderView;

    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;

    /**
     * 头部容器
     */
    private LinearLayout container;

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindEvents() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-runs initData, so the loading placeholder appears again before
                // onRefresh.
                initData();
            }
        });
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * 添加header
     *
     * @param headerView 头部视图
     */
    protected void addHeader(View headerView) {
        // A null header, or a container that is still null because initView has not run, is
        // ignored.
        if (headerView != null && container != null) {
            // A view that still has a parent cannot be added again, so it is detached first. It is
            // inserted at index 0, which puts a newer header above earlier ones.
            ViewUtil.removeFromParent(headerView);
            container.addView(headerView, 0);
        }
    }


    @Override
    protected void initData() {
        showPageLoading();
        onRefresh();
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.e8t);
        placeholderView = (PlaceholderView) findView(R.id.e8p);
        recyclerView = (RecyclerView) findView(R.id.e8k);
        container = (LinearLayout) findView(R.id.e8o);
        initRefreshListeners();
        initRecyclerView();
        //添加headerView
        View headerView = createHeaderView();
        if (headerView != null) {
            addHeader(headerView);
        }

    }

    /**
     * 初始化 RecyclerView
     */
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // If the factory returns null, the RecyclerView gets no adapter.
        if (createAdapter() != null) {
            recyclerView.setAdapter(createAdapter());
        }
    }

    /**
     * 创建适配器
     */
    protected abstract BaseQuickAdapter createAdapter();

    /**
     * 创建头部视图，默认没有
     */
    protected View createHeaderView() {
        // Returning null means initView adds no header.
        return null;
    }
}
