package com.velvirex.android.common.glide;

import android.text.TextUtils;

/**
 * Decides which image urls get a LoaderUrl with a query-free cache key: http(s) urls that carry a
 * query string.
 */
public class UrlHelper {

    public static boolean shouldConvert(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return (lower.startsWith("http://") || lower.startsWith("https://")) && lower.indexOf('?') > 0;
    }

    /** The url cached under its part before '?'; null for an empty url. */
    public static LoaderUrl toLoaderUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String trimmed = url.trim();
        int query = trimmed.indexOf('?');
        return new LoaderUrl(trimmed, query > 0 ? trimmed.substring(0, query) : trimmed);
    }
}
