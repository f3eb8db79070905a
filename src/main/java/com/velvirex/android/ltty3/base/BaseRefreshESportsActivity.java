/*
 * Adds pull-to-refresh and paged load-more to an activity built on BaseESportsActivity. A subclass
 * returns its SmartRefreshLayout from getRefreshLayout and calls initRefreshListeners, which
 * routes the layout's refresh and load-more gestures to the overridable onRefresh and onLoadMore
 * hooks. When a request ends, the subclass passes the result to handleLoadSuccess or
 * handleLoadFailure. These stop both layout animations, hide the loading views, fill or clear a
 * BaseQuickAdapter and keep the page counter in currentPage. Every call on the layout is skipped
 * while getRefreshLayout returns null.
 */
package com.velvirex.android.ltty3.base;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.data.PageResponse;

/**
 * 基础列表页面 统一分页
 */
public abstract class BaseRefreshESportsActivity extends BaseESportsActivity {

    /**
     * Counts pages that loaded successfully, starting at 1. Only handleLoadSuccess moves it
     * forward, and only for responses whose page number is not 1. A refresh must call
     * resetPageIndex itself, because a page-1 response does not set it back.
     */
    private int currentPage = 1;

    /**
     * May return null; every helper here checks for null before using the result.
     */
    protected abstract SmartRefreshLayout getRefreshLayout();

    protected void setRefreshEnabled(boolean enabled) {
        if (getRefreshLayout() != null)
            getRefreshLayout().setEnableRefresh(enabled);
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null)
            getRefreshLayout().setEnableLoadMore(enabled);
    }

    protected int getCurrentPage() {
        return currentPage;
    }

    /**
     * Gives the page number to request on load-more without changing state; with currentPage 3 it
     * returns 4, and the counter moves only when handleLoadSuccess accepts that page.
     */
    protected int getNextPage() {
        return currentPage + 1;
    }

    protected int resetPageIndex() {
        currentPage = 1;
        return currentPage;
    }

    /**
     * Call once the layout exists; if getRefreshLayout is null, nothing is wired. A header or
     * footer is installed only when its factory returns non-null, so the defaults return null and
     * leave the layout's own ones in place.
     */
    protected void initRefreshListeners() {
        SmartRefreshLayout layout = getRefreshLayout();
        if (layout == null) {
            return;
        }
        RefreshHeader header = createRefreshHeader();
        if (header != null) {
            layout.setRefreshHeader(header);
        }
        RefreshFooter footer = createRefreshFooter();
        if (footer != null) {
            layout.setRefreshFooter(footer);
        }
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BaseRefreshESportsActivity.this.onRefresh();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BaseRefreshESportsActivity.this.onLoadMore();
            }
        });
    }

    protected RefreshHeader createRefreshHeader() {
        return null;
    }

    protected RefreshFooter createRefreshFooter() {
        return null;
    }

    protected void onRefresh() {

    }

    protected void onLoadMore() {

    }

    /**
     * Stops both animations whichever gesture started the load. The first-page check uses the
     * success counter, not the requested page: only while currentPage is 1 is the error page shown
     * and the adapter emptied. Once further pages have loaded, a failure leaves the rows already
     * shown.
     */
    protected <T> void handleLoadFailure(String error, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        finishLoadMore();
        finishRefresh();
        hidePageLoading();
        hideDialogLoading();
        if (getCurrentPage() == 1) {
            showPageError(error);
            if (adapter != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null response or adapter shows the empty page and stops there. A page-1 response replaces
     * the list; any other page is appended and advances currentPage. Example: pageNum 2 of
     * totalPage 3 appends, moves currentPage from 1 to 2 and keeps load-more on (2 < 3); pageNum 3
     * turns load-more off. The empty page appears only if the adapter has no rows after the add.
     */
    protected <T> void handleLoadSuccess(PageResponse<T> pageResponse, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        finishLoadMore();
        finishRefresh();
        hidePageLoading();
        hideDialogLoading();
        if (pageResponse == null || adapter == null) {
            showPageEmpty();
            return;
        }
        if (pageResponse.getPageNum() == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            currentPage++;
        }
        if (pageResponse.getList() != null) {
            adapter.addData(pageResponse.getList());
        }
        if (adapter.getData().isEmpty()) {
            showPageEmpty();
        }
        setLoadMoreEnabled(pageResponse.getPageNum() < pageResponse.getTotalPage());
    }

    protected void finishRefresh() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishRefresh();
        }
    }

    protected void finishLoadMore() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishLoadMore();
        }
    }
}
