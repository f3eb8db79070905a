/*
 * Gives a BaseESportsFragment the same refresh and paging flow as the activity version.
 * getRefreshLayout supplies the SmartRefreshLayout, and initRefreshListeners routes its refresh
 * and load-more gestures to onRefresh and onLoadMore. Request results go through handleLoadSuccess
 * or handleLoadFailure, which stop the animations, hide loading views, update a BaseQuickAdapter
 * and advance currentPage. Here the enable and finish helpers, onRefresh, onLoadMore and
 * createRefreshFooter override members of the superclass, and createRefreshHeader is inherited
 * from it.
 */
package com.velvirex.android.ltty3.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.data.PageResponse;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.widget.DividerItemDecoration;

/**
 * 基础列表页面 统一分页
 */
public abstract class BaseRefreshESportsFragment extends BaseESportsFragment {

    /**
     * Protected, so subclasses can also read or set it directly. Starts at 1, advances only when a
     * non-first page succeeds, and goes back to 1 only through resetPageIndex.
     */
    protected int currentPage = 1;

    protected abstract SmartRefreshLayout getRefreshLayout();
    /**
     * These overrides point the superclass's enable and finish calls at this fragment's layout.
     * Each one does nothing while getRefreshLayout returns null.
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        if (getRefreshLayout() != null)
            getRefreshLayout().setEnableRefresh(enabled);
    }
    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null)
            getRefreshLayout().setEnableLoadMore(enabled);
    }
    @Override
    public void finishRefresh() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishRefresh();
        }
    }

    @Override
    public void finishLoadMore() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishLoadMore();
        }
    }


    protected int getCurrentPage() {
        return currentPage;
    }
    /**
     * Each call returns a new DividerItemDecoration built with DisplayUtil.dpToPxCompat(4.0F) as
     * its second constructor argument and with first, last and inner dividers all turned on.
     * Subclasses can override it to change the spacing.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(0, DisplayUtil.dpToPxCompat(4.0F),0,0,0).setShowFirstDivider(true).setShowLastDivider(true).setShowInnerDivider(true);
    }
    protected int getNextPage() {
        return currentPage + 1;
    }

    protected int resetPageIndex() {
        currentPage = 1;
        return currentPage;
    }

    /**
     * Returns without wiring anything if the layout is null. The header comes from the inherited
     * createRefreshHeader, and the footer stays the layout default because createRefreshFooter
     * below returns null.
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
                BaseRefreshESportsFragment.this.onRefresh();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BaseRefreshESportsFragment.this.onLoadMore();
            }
        });
    }

    @Override
    protected RefreshFooter createRefreshFooter() {
        return null;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    protected <T> void handleLoadFailure(String error, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        finishLoadMore();
        finishRefresh();
        hidePageLoading();
        hideDialogLoading();
        // Uses the success counter rather than the requested page, so the error page and the list
        // clear happen only while currentPage is still 1.
        if (getCurrentPage() != 1) {
            return;
        }
        showPageError(error);
        if (adapter == null) {
            return;
        }
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    protected <T> void handleLoadSuccess(PageResponse<T> pageResponse, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        finishLoadMore();
        finishRefresh();
        hidePageLoading();
        hideDialogLoading();
        if (pageResponse == null || adapter == null) {
            showPageEmpty();
            return;
        }
        // Page 1 clears the adapter before the new rows are added. Any other page increments
        // currentPage and appends. Load-more stays on while pageNum < totalPage; for example, page
        // 2 of 2 turns it off.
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

}
