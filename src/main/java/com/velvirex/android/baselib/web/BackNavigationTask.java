/*
 * Runnable that moves the fragment's WebView back one page when history and the back setting allow
 * it, and otherwise finishes the host activity.
 */
package com.velvirex.android.baselib.web;

/**webView 返回键 操作*/
class BackNavigationTask implements Runnable {
    BaseWebFragment2 fragment;
    @Override
    public void run() {

        if (fragment.getWebView().canGoBack() && !fragment.isAtHistoryStart() && fragment.isBackEnabled()) {

            fragment.getWebView().goBack();

        } else {

            fragment.getHostActivity().finish();
        }
    }
}
