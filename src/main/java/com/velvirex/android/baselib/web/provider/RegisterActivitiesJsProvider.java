package com.velvirex.android.baselib.web.provider;

import android.content.Context;
import android.webkit.WebView;

import com.velvirex.android.baselib.web.interact.BaseJsInterfaceProvider;

/**
 * JS bridge of the registration-activity pages (web type 207), served by the live module through
 * ARouter ("/LIVE/RegisterActivitiesJsInterface").
 */
public interface RegisterActivitiesJsProvider extends BaseJsInterfaceProvider {

    void attachWebView(Context context, WebView webView);

    /**
     * The web hosts attach every bridge the same way; this one keeps the view it is attached to.
     */
    default void attach(Context context, WebView webView) {
        attachWebView(context, webView);
    }

    /** The name the page reaches the bridge by (window.NAME). */
    String getName();

    void toCanWebGoBack(int isCanWebGoBack);

    void toShareString(String shareData);

    void saveImageBase64(String base64);

    void toLiveDetailsActivityOnChat(String data);

    void toLiveDetailsActivityOnLive(String data);

    String toGetAppToken();
}
