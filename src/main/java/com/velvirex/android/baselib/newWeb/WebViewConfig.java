/*
 * Applies one fixed set of WebSettings, cookie and view options to a given WebView, and toggles
 * content debugging. The context field is stored but never read here.
 */
package com.velvirex.android.baselib.newWeb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velvirex.android.baselib.utils.WebUtils;

/**
 * WebView 设置与配置
 * 负责 WebSettings 的全部配置项
 */
public class WebViewConfig {
    private final WebView webView;
    private final Context context;

    public WebViewConfig(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void applySettings() {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setUseWideViewPort(true);

        // 是否加载进来就将网页缩放至屏幕宽度
        settings.setLoadWithOverviewMode(false);

        // 启用数据库存储和 HTML5 DOM 存储
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // 支持缩放
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(false);

        // Runs after the settings above, so it overrides any of them it sets again; the
        // mixed-content mode below is set after it and keeps its value.
        WebUtils.configureSettings(settings);

        // 混合内容模式
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is set on the process-wide CookieManager, so it affects every WebView,
        // not just this one.
        cookieManager.setAcceptCookie(true);

        // 移除默认js接口，提高安全性
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // 长按事件弹出选择样式
        webView.setLongClickable(true);

        //去除右滑阴影
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        //去除右边滚动条
        webView.setVerticalScrollBarEnabled(false);
    }

    /**
     * 设置WebView调试
     */
    public void setDebuggingEnabled(boolean enabled) {
        // A static WebView call, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
