/*
 * Serves the WebView's http(s) requests for static files through one lazily built OkHttp client
 * with a 100 MiB disk cache in the app cache directory. getResponse filters by scheme and by file
 * extension, copies the WebView's request headers onto an OkHttp request, runs it synchronously
 * and wraps the body stream, status, reason and headers in a WebResourceResponse. Every filtered,
 * unsuccessful or failed request yields null.
 */
package com.velvirex.android.xweb.cache;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.xweb.util.MimeTypeMapUtils;
import com.velvirex.android.xweb.util.XWebLog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers the WebView's requests for static resources (scripts, styles, images, fonts) through
 * an OkHttp client with a disk cache, so pages opened again load them from the cache. Any other
 * request gets null, which lets the WebView load it itself.
 */
public class CacheClient {

    private static final String CACHE_DIR = "xweb_cache";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; OkHttp evicts older entries once the cache directory
     * grows past this.
     */
    private static final long CACHE_SIZE = 100L * 1024 * 1024;

    private static final Set<String> CACHEABLE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico", "svg",
            "woff", "woff2", "ttf", "otf", "eot"));

    private OkHttpClient httpClient;

    /**
     * Builds the client on first use and keeps it. It is synchronized so concurrent first requests
     * share one client and one cache directory. If the app context is not available at that
     * moment, the client is built without a cache and stays that way.
     */
    private synchronized OkHttpClient client() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Context context = AppContext.getContext();
            if (context != null) {
                builder.cache(new Cache(new File(context.getCacheDir(), CACHE_DIR), CACHE_SIZE));
            }
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * The resource at url fetched with the given request headers, from the cache when it holds
     * it; null for urls that are not http(s) static resources and for failed loads.
     */
    public WebResourceResponse getResponse(String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        // Only extensions in CACHEABLE_EXTENSIONS pass; pages, API calls and anything without a
        // listed extension go back to the WebView.
        if (!CACHEABLE_EXTENSIONS.contains(MimeTypeMapUtils.getExtensionFromUrl(url))) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
        }
        Response response = null;
        try {
            // execute() blocks the calling thread until the cache or the network answers.
            response = client().newCall(request.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                return null;
            }
            String mimeType = MimeTypeMapUtils.getMimeType(url);
            if (mimeType == null && body.contentType() != null) {
                mimeType = body.contentType().type() + "/" + body.contentType().subtype();
            }
            String encoding = body.contentType() != null && body.contentType().charset() != null
                    ? body.contentType().charset().name() : "UTF-8";
            Map<String, String> responseHeaders = new HashMap<>();
            // response.header(name) returns the last value for a name, so a header sent several
            // times keeps only one value.
            for (String name : response.headers().names()) {
                responseHeaders.put(name, response.header(name));
            }
            // WebResourceResponse rejects an empty reason phrase with IllegalArgumentException,
            // hence the "OK" fallback; OkHttp gives an empty message for HTTP/2 responses.
            String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
            XWebLog.logIf("from cache: " + url, response.cacheResponse() != null);
            // On success the response is left open because the returned stream reads from it; the
            // connection ends when that stream is consumed and closed.
            return new WebResourceResponse(mimeType, encoding, response.code(), reason, responseHeaders, body.byteStream());
        } catch (IOException | IllegalArgumentException e) {
            XWebLog.log("load failed: " + url + " " + e.getMessage());
            if (response != null) {
                response.close();
            }
            return null;
        }
    }
}
