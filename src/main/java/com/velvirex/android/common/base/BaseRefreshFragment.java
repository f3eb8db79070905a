package com.velvirex.android.common.base;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.velvirex.android.common.smartrefresh.CustomClassicsFooter;
import com.velvirex.android.common.smartrefresh.CustomClassicsHeader;

/**
 * A fragment with pull-to-refresh and load-more. The page hands its layout over through
 * getRefreshLayout; initRefreshLayout puts the app's header and footer on it and routes its
 * pulls to onRefresh and onLoadMore. Without a refresh layout every call here does nothing.
 */
public abstract class BaseRefreshFragment extends BaseFragment {

    /** The page's refresh layout; null when the page has none. */
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    protected RefreshHeader createRefreshHeader() {
        return new CustomClassicsHeader(requireContext());
    }

    protected RefreshFooter createRefreshFooter() {
        return new CustomClassicsFooter(requireContext());
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Puts header and footer on the refresh layout, enables refresh and load-more as
     * isRefreshEnabled/isLoadMoreEnabled say and routes the pulls to onRefresh/onLoadMore.
     */
    protected void initRefreshLayout() {
        SmartRefreshLayout layout = getRefreshLayout();
        if (layout == null) {
            return;
        }
        layout.setRefreshHeader(createRefreshHeader());
        layout.setRefreshFooter(createRefreshFooter());
        layout.setEnableRefresh(isRefreshEnabled());
        layout.setEnableLoadMore(isLoadMoreEnabled());
        layout.setOnRefreshListener(refreshLayout -> onRefresh());
        layout.setOnLoadMoreListener(refreshLayout -> onLoadMore());
    }

    /** A pull to refresh: reloads the page through refreshData. */
    protected void onRefresh() {
        refreshData();
    }

    /** Reloads the page's data, on a pull and wherever the page asks for fresh data. */
    protected void refreshData() {
        // hook: nothing to reload by default
    }

    /** Loads the page's data again from outside, e.g. after the host activity changed its season. */
    public void initDataExt() {
        initData();
    }

    /** A pull to load the next page. */
    protected void onLoadMore() {
        // hook: no next page by default
    }

    protected void setRefreshEnabled(boolean enabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(enabled);
        }
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableLoadMore(enabled);
        }
    }

    /** Same as setRefreshEnabled, under the name some pages call. */
    protected void setEnableRefresh(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    /** Same as setLoadMoreEnabled, under the name some pages call. */
    protected void setEnableLoadMore(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    /** Same as createRefreshHeader, under the name some pages call (as BaseRefreshActivity). */
    protected RefreshHeader getRefreshHeader() {
        return createRefreshHeader();
    }

    /** Same as createRefreshFooter, under the name some pages call (as BaseRefreshActivity). */
    protected RefreshFooter getRefreshFooter() {
        return createRefreshFooter();
    }

    /** Whether load-more starts by itself when the list reaches its end. */
    protected void setEnableAutoLoadMore(boolean enabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableAutoLoadMore(enabled);
        }
    }

    /** The text the app's footer shows once there is no more data. */
    protected void setNoMoreDataText(String text) {
        if (getRefreshLayout() != null && getRefreshLayout().getRefreshFooter() instanceof CustomClassicsFooter) {
            ((CustomClassicsFooter) getRefreshLayout().getRefreshFooter()).setTextNothing(text);
        }
    }

    /** Ends a running refresh and a running load-more. */
    public void finishRefresh() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishRefresh();
            getRefreshLayout().finishLoadMore();
        }
    }

    /** Ends a running load-more. */
    public void finishLoadMore() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishLoadMore();
        }
    }
}
