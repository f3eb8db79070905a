package com.velvirex.android.common.base;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.velvirex.android.common.smartrefresh.CustomClassicsFooter;
import com.velvirex.android.common.smartrefresh.CustomClassicsHeader;

/**
 * An activity with pull-to-refresh and load-more. The page hands its layout over through
 * getRefreshLayout; initRefreshLayout puts the app's header and footer on it and routes its
 * pulls to onRefresh and onLoadMore. Without a refresh layout every call here does nothing.
 */
public abstract class BaseRefreshActivity extends SystemBarActivity {

    /** The page's refresh layout; null when the page has none. */
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    protected RefreshHeader getRefreshHeader() {
        return new CustomClassicsHeader(this);
    }

    protected RefreshFooter getRefreshFooter() {
        return new CustomClassicsFooter(this);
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
        layout.setRefreshHeader(getRefreshHeader());
        layout.setRefreshFooter(getRefreshFooter());
        layout.setEnableRefresh(isRefreshEnabled());
        layout.setEnableLoadMore(isLoadMoreEnabled());
        layout.setOnRefreshListener(refreshLayout -> onRefresh());
        layout.setOnLoadMoreListener(refreshLayout -> onLoadMore());
    }

    /** A pull to refresh. */
    protected void onRefresh() {
        // hook: nothing to reload by default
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

    /**
     * Same as setRefreshEnabled.
     */
    protected void setEnableRefresh(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableLoadMore(enabled);
        }
    }

    /** The text the footer shows when there is nothing more to load. */
    public void setLoadMoreFooterText(String text) {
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
}
