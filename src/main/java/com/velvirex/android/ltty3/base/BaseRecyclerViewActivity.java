/*
 * List screen with a title bar, pull-to-refresh, a placeholder for loading and error states, and a
 * RecyclerView. initView binds the views from R.layout.f7, turns refresh on and load-more off, and
 * builds the layout manager and adapter from subclass factories. registerListeners wires the title
 * bar, the placeholder retry and the adapter clicks. Pull-to-refresh calls loadData, load-more
 * calls onLoadMore2, and the placeholder retry calls onRetry.
 */
package com.velvirex.android.ltty3.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty3.R;

public abstract class BaseRecyclerViewActivity extends BaseRefreshESportsActivity {

    protected CommonTitleBar titleBar;
    protected LinearLayout container;
    protected RecyclerView recyclerView;
    protected PlaceholderView placeholderView;
    protected SmartRefreshLayout refreshLayout;
    protected BaseQuickAdapter adapter;
    private int pageIndex = 1;

    private void finishSelf() {
        getSelf().finish();
    }

    /**
     * 标题栏事件监听
     */
    private void onTitleAction(View v, int action, String actionTag) {
        // Only action 2 is handled, and it closes the screen; any other title-bar action is
        // ignored.
        switch (action) {
            case 2:
                finishSelf();
                break;
        }
    }

    /**
     * 页面异常刷新需要重新加载数据
     */
    private void onPageErrorRetry(View v) {
        onRetry();
    }

    /**
     * 刷新事件，刷新接口调用
     */
    protected abstract void loadData();

    /**
     * 请求失败刷新加载接口调用
     */
    protected abstract void onRetry();

    /**
     * item 点击事件
     */
    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * item 子节点点击事件
     */
    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * 加载更多
     */
    protected abstract void onLoadMore2();

    @Override
    protected void registerListeners() {
        // initViewData calls initView before registerListeners; these calls depend on that,
        // because titleBar, placeholderView and adapter are assigned in initView.
        titleBar.setListener(this::onTitleAction);
        placeholderView.setPageErrorRetryListener(this::onPageErrorRetry);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    protected int getCurrentPage() {
        return pageIndex;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        onLoadMore2();
    }

    @Override
    protected void onRefresh() {
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.f7;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findView(R.id.e36);
        // The title comes from the subclass before any data loads.
        titleBar.setCenterTitle(getTitleText());
        container = (LinearLayout) findView(R.id.c6);
        recyclerView = (RecyclerView) findView(R.id.e3o);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);

        // This is called after refreshLayout is assigned, because getRefreshLayout returns that
        // field.
        initRefreshListeners();
        // Load-more starts disabled, so onLoadMore2 is not triggered until a subclass enables it.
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
        // 显示加载中
        showPageLoading();
        // The first load goes through the same loadData that pull-to-refresh uses, after the
        // loading placeholder is shown.
        loadData();
    }

    /**
     * 获取标题
     */
    protected abstract String getTitleText();

    @Override
    public void onBackPressed() {
        finishSelf();
        super.onBackPressed();
    }

    /**
     * 创建 RecyclerView 的 LayoutManager
     * 默认竖向 LayoutManager，如果需要更改，重写此方法即可，例如如下：
     * <p>
     * return new GridLayoutManager(getContext(), 4);
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The default is a vertical list built on getBaseContext.
        return new LinearLayoutManager(getBaseContext());
    }

    /**
     * 创建适配器，在 initView() 中调用
     */
    protected abstract BaseQuickAdapter createAdapter();
}
