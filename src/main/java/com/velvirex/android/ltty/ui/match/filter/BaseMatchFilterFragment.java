/*
 * Base for the match filter sub-pages: it wires the placeholder's retry action back to initData
 * and declares the select-all, invert, reset and apply operations that each subclass implements.
 * Its two helpers stop the loading indicator before showing an empty or error placeholder.
 */
package com.velvirex.android.ltty.ui.match.filter;

import android.view.View;

import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.ltty.R;

/**
 * 筛选子页面基础类
 *
 */
public abstract class BaseMatchFilterFragment extends BaseRefreshFragment {

    @Override
    protected void bindEvent() {
        // The retry listener is attached only when the subclass returns a placeholder view at this
        // point; otherwise a failed load has no retry action.
        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(this::retryLoad);
        }
    }

    /**
     * 重新加载数据
     */
    private void retryLoad(View view) {
        initData();
    }

    /**
     * 重置筛选
     */
    public abstract void resetFilter();

    /**
     * 获取筛选类型
     */
    public int getFilterType() {
        // Default is 0; MatchFilterFragment overrides this to return the filter id of its selected
        // tab.
        return 0;
    }

    /**
     * 应用筛选
     */
    public abstract void applyFilter();

    /**
     * 全选
     */
    public abstract void selectAll();

    /**
     * 反选
     */
    public abstract void invertSelection();

    /**
     * 显示空数据
     */
    public void showEmptyPage() {
        hidePageLoading();
        showPageEmpty(getString(R.string.jg));
    }

    /**
     * 显示请求错误
     */
    public void showErrorPage() {
        hidePageLoading();
        showPageError(getString(R.string.eo));
    }
}
