/*
 * Derives a MIME type from a URL by stripping the fragment and query, taking the text after the
 * last dot in the final path segment, and looking that extension up in Android's MimeTypeMap.
 */
package com.velvirex.android.xweb.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {

    public static String getExtensionFromUrl(String url) {
        String extension = "";
        url = url.toLowerCase();
        if (!TextUtils.isEmpty(url)) {
            int fragment = url.lastIndexOf('#');
            // The checks use > 0, so a '#' or '?' at index 0 is not stripped.
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }

            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }

            int filenamePos = url.lastIndexOf('/');
            String filename =
                    0 <= filenamePos ? url.substring(filenamePos + 1) : url;

            // A segment with no dot, or a URL ending in '/', leaves the extension as the empty
            // string.
            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    extension = filename.substring(dotPos + 1);
                }
            }
        }

        return extension;
    }

    /**
     * 下面的方法可以获取到url的MimeType
     */
    public static String getMimeType(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionFromUrl(url));
    }
}
