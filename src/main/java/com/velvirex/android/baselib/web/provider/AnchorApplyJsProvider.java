package com.velvirex.android.baselib.web.provider;

import android.content.Context;
import android.webkit.WebView;

import com.velvirex.android.baselib.web.interact.BaseJsInterfaceProvider;

/**
 * JS bridge of the anchor application pages (web type 204), served by the live module through
 * ARouter ("/LIVE/AnchorApplyJsInterface"); the page calls the methods by name.
 */
public interface AnchorApplyJsProvider extends BaseJsInterfaceProvider {

    void attach(Context context, WebView webView);

    void onDestroy();

    /** The name the page reaches the bridge by (window.NAME). */
    String getName();

    void runCamera(String param);

    void runAlbum(String param);

    void back();

    void forward(String url);

    void forward(String url, String title);

    void setPageTitle(String title);

    String getAnchorApplySaveParams();

    void showPageLoading();

    void hidePageLoading();

    void showDialogLoading();

    void hideDialogLoading();

    void showToastMsgShort(String msg);

    void showToastMsgLong(String msg);

    void login();

    void setOnBackPressed(String param);
}
