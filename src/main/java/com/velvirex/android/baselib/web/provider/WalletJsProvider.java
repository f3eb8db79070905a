package com.velvirex.android.baselib.web.provider;

import android.content.Context;
import android.webkit.WebView;

import com.velvirex.android.baselib.web.interact.BaseJsInterfaceProvider;

/**
 * JS bridge of the wallet pages (web type 206), served by the user module through ARouter
 * ("/USER/WalletJsInterface").
 */
public interface WalletJsProvider extends BaseJsInterfaceProvider {

    void attach(Context context, WebView webView);

    void showTitle(String title);

    /** The name the page reaches the bridge by (window.NAME). */
    String getName();
}
