/*
 * Shows a pull-to-refresh, paged list of TheHornItem entries supplied by HornVM. hornVM is
 * obtained in initVM and used by initData, by the refresh and load-more callbacks and by the
 * observers set in bindEvent, so initVM has to run before those. A refresh, including the first
 * load and a retry, arrives on refreshData and replaces the list in handleRefresh. Load-more
 * results arrive on loadMoreData and are appended to it.
 */
package com.velvirex.android.main.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.live.data.itemdata.TheHornItem;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.adapter.TheHornAdapter;
import com.velvirex.android.main.vm.HornVM;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/LIVE/ArCSActivity")
public class ArCSActivity extends BaseRefreshActivity {
    private CommonTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private TheHornAdapter adapter;

    private HornVM hornVM;


    @Override
    public int getLayoutId() {
        return R.layout.dv;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void onLoadMore() {
        hornVM.loadMore();
    }

    @Override
    protected void onRefresh() {
        hornVM.refresh();
    }

    @Override
    protected void initData() {
        // The page loader is hidden again by whichever observer gets the result.
        showPageLoading();
        hornVM.refresh();
    }

    @Override
    protected void initVM() {
        super.initVM();
        hornVM = getViewModel(HornVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.erq);
        refreshLayout = findViewById(R.id.erw);
        placeholderView = findViewById(R.id.r5);
        recyclerView = findViewById(R.id.erl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TheHornAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        setRefreshEnabled(true);
        // Further pages load only when the user pulls up, not automatically at the list end.
        getRefreshLayout().setEnableAutoLoadMore(false);
        setLoadMoreFooterText("暂无更多内容");


    }

    @Override
    protected void bindEvent() {
        // A retry from the error page repeats the initial load, loader included.
        placeholderView.setPageErrorRetryListener(this::retryLoad);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 is handled; it closes the screen.
                if (action == 2) {
                    finish();
                }
            }
        });
        hornVM.refreshData.observe(this, this::handleRefresh);
        hornVM.loadMoreData.observe(this, result -> {
            hidePageLoading();
            // The indicators are stopped before the null check, so they end even when no result is
            // delivered.
            getRefreshLayout().finishLoadMore();
            getRefreshLayout().finishRefresh();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                // With no adapter list yet, the page becomes the list; otherwise it is appended in
                // place and the whole list is redrawn.
                if (adapter.getData() == null) {
                    adapter.setNewData(result.getData());
                } else {
                    adapter.getData().addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Integer.MAX_VALUE is treated as the end of paging and puts the footer in its
                // no-more-data state; any other error only stops the indicators.
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    @Override
    protected void processClick(View v) {
    }

    private void retryLoad(View v) {
        initData();
    }

    /**
     * Applies a refresh result. resetNoMoreData comes first so that an end-of-list state from
     * earlier load-more calls does not stick after the list is replaced.
     */
    private void handleRefresh(LiveDataResult<List<TheHornItem>> result) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        getRefreshLayout().resetNoMoreData();
        List<TheHornItem> data = null;
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            data = adapter.getData();
            if (data != null) {
                // The adapter's own list is cleared and refilled in place rather than swapped.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                data = new ArrayList();
            }
            data.addAll(result.getData());
            if (!data.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                showPageEmpty("暂无数据");
            }
            // Load more is enabled only when the refresh returned at least one item.
            getRefreshLayout().setEnableLoadMore(!data.isEmpty());
        } else {
            // Any failure empties the list and turns load more off.
            adapter.setNewData(new ArrayList<>());
            getRefreshLayout().setEnableLoadMore(false);
            // Integer.MIN_VALUE is shown as an empty page rather than as a failure; any other code
            // shows the network error page.
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                showPageEmpty("暂无数据");
            } else {
                showPageError("网络出小差，连接失败～");
            }
        }
    }

}
