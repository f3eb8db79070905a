package com.velvirex.android.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>直播间动画页</p>
 * The page laid over a live room's video while the anchor is away (the match animation, or the
 * app's empty page); it plays on its own and keeps every link inside.
 */
public class LiveWebview extends WebView {

    public LiveWebview(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public LiveWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        setWebViewClient(new WebViewClient());
    }
}
