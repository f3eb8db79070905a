/*
 * Wraps one WebView and runs the pause, resume and destroy steps it needs. Every method does
 * nothing if the WebView is null.
 */
package com.velvirex.android.baselib.newWeb;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * WebView 生命周期管理
 * 统一处理 pause / resume / destroy
 */
public class WebViewLifecycleManager {
    private final WebView webView;

    public WebViewLifecycleManager(WebView webView) {
        this.webView = webView;
    }

    /**
     * 释放 WebView 资源
     * 销毁前先从父容器移除
     */
    public void destroy() {
        // The WebView is detached from its parent before destroy so no view hierarchy still holds
        // a destroyed WebView.
        if (this.webView != null) {
            ViewParent parent = this.webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            // JavaScript is turned off so scripts of the stopped page run no further before
            // destroy.
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.removeAllViews();
            this.webView.destroy();
        }
    }

    /**
     * 暂停 WebView
     */
    public void pause() {
        if (this.webView != null) {
            this.webView.onPause();
            // pauseTimers is global, so it pauses JavaScript timers in every WebView of the
            // process, not just this one.
            this.webView.pauseTimers();
        }
    }

    /**
     * 恢复 WebView
     */
    public void resume() {
        if (this.webView != null) {
            this.webView.onResume();
            // Also global: resumes timers for every WebView in the process.
            this.webView.resumeTimers();
        }
    }
}
