package com.velvirex.android.baselib.utils;

import android.webkit.WebSettings;

/**
 * WebView 默认设置
 */
public class WebUtils {

    /**
     * JavaScript and DOM storage on (the H5 pages talk to the app through a JS bridge), pages fit
     * the screen, mixed content limited to passive http resources (such as images) of https pages, no zoom.
     */
    public static void applyDefaultSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public static void configureSettings(WebSettings settings) {
        applyDefaultSettings(settings);
    }
}
