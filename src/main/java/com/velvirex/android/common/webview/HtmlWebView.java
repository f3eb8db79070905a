/*
 * Turns article HTML into a page whose image taps and link taps come back as
 * OnElementClickListener calls. After each page finishes loading, a script gives every img element
 * an onclick handler that calls the JavaScript bridge with the image's position in the document.
 * The bridge posts that index to the main thread and looks it up in imageUrls, the list copied at
 * load time. The document's img order must therefore match the order of that list. release tears
 * the view down and ends its use.
 */
package com.velvirex.android.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文章正文</p>
 * Shows an article page (HtmlParseData or plain HTML). Taps on its images and links are handed
 * to the OnElementClickListener: images with their index among the page's images, links with
 * their url (the page itself never navigates away).
 */
public class HtmlWebView extends WebView {
    /**
     * The same constant names the bridge in addJavascriptInterface and the object the injected
     * script calls, which keeps the two in step.
     */
    private static final String JS_NAME = "HtmlWebView";
    /**
     * 给每张图片加点击, reporting its index
     */
    private static final String JS_BIND_IMAGES = "javascript:(function(){var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){(function(n){imgs[n].onclick=function(){" + JS_NAME + ".onImageClick(n);};})(i);}})()";

    /**
     * JavascriptInterface methods run on a WebView background thread, so image taps are posted
     * here to reach the listener and imageUrls on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnElementClickListener onElementClickListener;
    /**
     * Replaced, never changed in place, by setDocHtml. A queued tap reads whichever list is
     * current when it runs.
     */
    private List<String> imageUrls = new ArrayList<>();

    public HtmlWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ImageBridge(), JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished document starts without the handlers, so they are bound again
                // every time a page finishes.
                loadUrl(JS_BIND_IMAGES);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (onElementClickListener != null) {
                    onElementClickListener.onElementClick(request.getUrl().toString(), HtmlParseData.TYPE_LINK, 0, null);
                }
                // True cancels every navigation, with or without a listener, so the article page
                // stays loaded.
                return true;
            }
        });
    }

    public void setOnElementClick(OnElementClickListener listener) {
        this.onElementClickListener = listener;
    }

    public void setDocHtml(HtmlParseData data) {
        if (data == null) {
            return;
        }
        imageUrls = new ArrayList<>(data.getImageUrls());
        loadDataWithBaseURL(null, data.getHtml(), "text/html", "utf-8", null);
    }

    public void setDocHtml(String html) {
        setDocHtml(new HtmlParseData(html));
    }

    /**
     * 释放: the page is cleared and the view destroyed; it is not used afterwards.
     */
    public void release() {
        onElementClickListener = null;
        // The listener is dropped and queued taps are removed first, so no click is delivered
        // while the view is being torn down.
        mainHandler.removeCallbacksAndMessages(null);
        stopLoading();
        removeJavascriptInterface(JS_NAME);
        loadUrl("about:blank");
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    private class ImageBridge {
        @JavascriptInterface
        public void onImageClick(int index) {
            mainHandler.post(() -> {
                List<String> urls = imageUrls;
                // The page may hold more img tags than the list has urls, so out-of-range indices
                // are dropped.
                if (onElementClickListener != null && index >= 0 && index < urls.size()) {
                    onElementClickListener.onElementClick(urls.get(index), HtmlParseData.TYPE_IMAGE, index, urls);
                }
            });
        }
    }
}
