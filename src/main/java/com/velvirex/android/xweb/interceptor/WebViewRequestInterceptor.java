/*
 * Contract for producing a WebView resource response from either a full request or a bare URL
 * string.
 */
package com.velvirex.android.xweb.interceptor;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public interface WebViewRequestInterceptor {

    WebResourceResponse interceptRequest(WebResourceRequest request);

    WebResourceResponse interceptUrl(String url);
}
