/*
 * Scrolling web fragment that shows no loading indicator and clears the web view's key listener
 * after setup.
 */
package com.velvirex.android.main.ui.fragment;

import com.velvirex.android.baselib.newWeb.BaseScrollWebFragment;

public class RegisterInfoWebFragment extends BaseScrollWebFragment {

    @Override
    protected void initView() {
        super.initView();
        getWebView().setOnKeyListener(null);
    }

    @Override
    protected boolean isLoadingIndicatorEnabled() {
        return false;
    }
}
