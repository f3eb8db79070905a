/*
 * Answers WebView resource requests from a CacheClient. Request-based calls pass along the
 * request's own headers. URL-only calls send headers built from the origin, referer and user-agent
 * fields.
 */
package com.velvirex.android.xweb.interceptor;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.velvirex.android.xweb.cache.CacheClient;

import java.util.HashMap;
import java.util.Map;

public class WebViewRequestInterceptorImpl implements WebViewRequestInterceptor {
    private String referer;
    private String origin;
    private String userAgent;

    private CacheClient cacheClient = new CacheClient();

    /**
     * build http request header.
     */
    private Map<String, String> buildHeaders() {
        // Any field that is null or empty is left out, so the map is empty when none are set.
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(origin)) {
            headers.put("Origin", origin);
        }
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    private WebResourceResponse loadFromCache(String url, Map<String, String> headers){
        return cacheClient.getResponse(url, headers);
    }

    /**
     * WebResourceRequest and its getUrl and getRequestHeaders calls exist from API 21 (Lollipop),
     * hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        String url = request.getUrl().toString();
        Map<String, String> header = request.getRequestHeaders();
        return loadFromCache(url, header);
    }

    @Override
    public WebResourceResponse interceptUrl(String url) {
        // With no request object there are no browser headers, so the stored field values stand in
        // for them.
        return loadFromCache(url, buildHeaders());
    }
}
