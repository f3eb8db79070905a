/*
 * Fragment version of the list screen. It inflates R.layout.fh, finds the refresh layout,
 * placeholder and RecyclerView, turns refresh on and load-more off, and installs the subclass's
 * layout manager and adapter. bindEvents connects the placeholder retry to onRetry and wires the
 * adapter's item and child clicks. Pull-to-refresh calls loadData, load-more calls loadMoreData,
 * and initData shows the loading placeholder before calling loadData.
 */
package com.velvirex.android.ltty3.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.ltty3.R;

public abstract class BaseRecyclerViewFragment extends BaseRefreshESportsFragment {

    protected PlaceholderView placeholderView;
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout container;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fh;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        container = (LinearLayout) findView(R.id.c6);
        recyclerView = (RecyclerView) findView(R.id.e3o);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);

        // This runs once refreshLayout is set, because getRefreshLayout returns that field.
        initRefreshListeners();
        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
        // 布局管理器
        recyclerView.setLayoutManager(createLayoutManager());
        // 创建适配器
        adapter = createAdapter();
        // 设置适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load shares loadData with pull-to-refresh.
        showPageLoading();
        loadData();

    }

    @Override
    protected void bindEvents() {
        // BaseESportsFragment.initViewData calls bindEvent after initView, so placeholderView and
        // adapter are already assigned here.
        placeholderView.setPageErrorRetryListener(this::onPageErrorRetry);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 页面异常刷新需要重新加载数据
     */
    private void onPageErrorRetry(View v) {
       onRetry();
    }

    /**
     * 请求失败刷新加载接口调用
     */
    protected abstract void onRetry();

    /**
     * 刷新事件，刷新接口调用
     */
    protected abstract void loadData();

    /**
     * item 点击事件
     */
    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * item 子节点点击事件
     */
    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void onLoadMore() {
        loadMoreData();
    }

    /**
     * 加载更多接口调用
     */
    protected abstract void loadMoreData();

    @Override
    protected void onRefresh() {
        loadData();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    /**
     * 创建 RecyclerView 的 LayoutManager
     * 默认竖向 LayoutManager，如果需要更改，重写此方法即可，例如如下：
     *
     *     return new GridLayoutManager(getContext(), 4);
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Uses the fragment's own context; this runs from initView while the view is being
        // created.
        return new LinearLayoutManager(getContext());
    }

    /**
     * 创建适配器，在 initView() 中调用
     */
    protected abstract BaseQuickAdapter createAdapter();

}
