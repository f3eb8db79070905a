/*
 * Base for the short-video lists. It builds a SmartRefreshLayout around a RecyclerView in code,
 * lets subclasses supply the layout manager, adapter and request, and drives paging through
 * pageNum. Refresh and retry go back to page one; load-more reuses pageNum, which onPageLoaded has
 * already advanced. Subclasses hand results back through onPageLoaded or onPageFailed.
 */
package com.velvirex.android.micro_video.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.micro_video.bean.ObriBex;
import com.velvirex.android.micro_video.bean.ObriBexResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小视频列表页：下拉刷新包着列表，按页加载。子类给出列表的排布、适配器和请求。
 */
abstract class ObriBexListFragment extends BaseRefreshFragment {

    protected static final int PAGE_SIZE = 20;

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<ObriBex, ?> adapter;
    /**
     * Page the next request asks for; it starts at 1 and moves on only after a page with items
     * arrives.
     */
    protected int pageNum = 1;

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract BaseQuickAdapter<ObriBex, ?> createAdapter();

    /**
     * 请求第 pageNum 页，结果交给 onPageLoaded / onPageFailed
     */
    protected abstract void requestPage(Map<String, String> params);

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
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // Relies on viewBindRootView having run first, so that recyclerView and refreshLayout
        // exist.
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
    }

    /**
     * 加载失败页点重试时重新加载第一页
     */
    @Override
    protected void bindEvent() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(view -> {
                showPageLoading();
                onRefresh();
            });
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        pageNum = 1;
        requestPage(pageParams());
    }

    @Override
    protected void onLoadMore() {
        requestPage(pageParams());
    }

    /**
     * A new map for each request, so subclasses can add keys to it without affecting other
     * requests.
     */
    private Map<String, String> pageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return params;
    }

    protected void onPageLoaded(ObriBexResponse response) {
        hidePageLoading();
        finishRefresh();
        // A null response or a null list counts as an empty page.
        List<ObriBex> list = response == null || response.list == null ? new ArrayList<>() : response.list;
        boolean first = pageNum == 1;
        if (first) {
            // Page one replaces whatever was shown, so a refresh drops older pages.
            adapter.setNewData(list);
            if (list.isEmpty()) {
                showPageEmpty();
            }
        } else {
            adapter.addData(list);
        }
        // Computed from the page just loaded, before pageNum moves: with totalPage 3, loading page
        // 1 or 2 leaves load-more on, and page 3 turns it off.
        boolean hasMore = response != null && pageNum < response.totalPage;
        // An empty page leaves pageNum as it is, so the next request asks for the same page again.
        if (!list.isEmpty()) {
            pageNum++;
        }
        setLoadMoreEnabled(hasMore);
    }

    protected void onPageFailed(String msg) {
        finishRefresh();
        // With nothing on screen, the error page replaces the list and its retry reloads page one;
        // otherwise the loaded items stay and a toast is shown. pageNum is left unchanged in both
        // cases.
        if (adapter.getData().isEmpty()) {
            showPageError(msg);
        } else {
            showToast(msg);
        }
    }
}
