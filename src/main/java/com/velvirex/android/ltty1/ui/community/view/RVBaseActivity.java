package com.velvirex.android.ltty1.ui.community.view;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.ltty1.R;

/**
 * 带下拉刷新列表的页面：布局里要有列表（R.id.xc）、刷新控件（R.id.r8）和占位页（R.id.r5）。
 * 子类给出适配器和请求；下拉刷新与加载失败后的重试都走 requestData，上拉走 loadMoreData。
 */
public abstract class RVBaseActivity extends BaseRefreshActivity {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected PlaceholderView pageView;
    protected BaseQuickAdapter baseAdapter;

    /**
     * 列表的适配器
     */
    protected abstract BaseQuickAdapter createAdapter();

    /**
     * 请求第一页数据
     */
    protected abstract void requestData();

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.xc);
        refreshLayout = findViewById(R.id.r8);
        pageView = findViewById(R.id.r5);
        baseAdapter = createAdapter();
        if (recyclerView != null) {
            recyclerView.setAdapter(baseAdapter);
        }
    }

    /**
     * 占位页的重试按钮走 onRetry
     */
    @Override
    protected void bindEvent() {
        if (pageView != null) {
            pageView.setPageErrorRetryListener(v -> onRetry());
        }
    }

    /**
     * 一次加载结束：收起刷新/加载更多；失败且列表还空着时显示错误页，成功时收起占位页
     */
    protected void onLoadResult(boolean success) {
        finishRefresh();
        if (success) {
            hidePageLoading();
        } else if (baseAdapter == null || baseAdapter.getData().isEmpty()) {
            showPageError("");
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        requestData();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return pageView;
    }

    @Override
    protected void onRefresh() {
        requestData();
    }

    @Override
    protected void onLoadMore() {
        loadMoreData();
    }

    /**
     * 上拉加载下一页；列表还是空的时没有下一页可加载，直接结束上拉
     */
    protected void loadMoreData() {
        if (baseAdapter == null || baseAdapter.getData().isEmpty()) {
            finishRefresh();
        }
    }

    /**
     * 加载失败后点重试
     */
    protected void onRetry() {
        showPageLoading();
        requestData();
    }

    /**
     * 页面标题
     */
    public void setTitleText(String title) {
        setTitle(title);
    }
}
