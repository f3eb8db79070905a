/*
 * Small JavaScript bridge that gives a page the app version code and opens URLs in a new
 * WebActivity; it keeps only the context, which attach and init both store.
 */
package com.velvirex.android.baselib.web.interact;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.web.WebActivity;

public class MainInteract implements BaseJsInterfaceProvider {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void attach(Context context, WebView webView) {
        this.init(context);
    }

    @JavascriptInterface
    public String getVersionCode() {
        return String.valueOf(AppUtils.getVersionCode());
    }

    @JavascriptInterface
    public void startWebPage(String url, String title) {
        try {
            // Uses the page's title and mode 3, unlike CommonJsInterface, which passes an empty
            // title and 0.
            WebActivity.start(context, url, title, true, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return "MatchInteract";
    }
}
