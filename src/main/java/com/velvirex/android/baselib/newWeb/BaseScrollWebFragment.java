/*
 * Concrete web fragment that supplies the WebView, progress bar, refresh layout and placeholder
 * from layout R.layout.eo, and hides the base header.
 */
package com.velvirex.android.baselib.newWeb;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;

/**
 * <p>Describe: 一个可滚动Web页面基类 </p>
 */
public class BaseScrollWebFragment extends  BaseNewWebFragment {

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return findView(R.id.r8);
    }

    @Override
    public WebView getWebView() {
        // The base class calls getWebView repeatedly, several times per isAtStartPage, and each
        // call goes through findView.
        return findView(R.id.ts);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.eo;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findView(R.id.tq);
    }

    @Override
    public ProgressBar getProgressBar() {
        return findView(R.id.tp);
    }

    @Override
    protected boolean isHeaderHidden() {
        return true;
    }
}
