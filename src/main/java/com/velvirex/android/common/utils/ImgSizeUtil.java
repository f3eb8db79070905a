package com.velvirex.android.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

public class ImgSizeUtil {
    /**
     * Adds a fill-resize parameter to the url. For example, ("a.jpg", 200, 100) gives
     * "a.jpg?x-image-process=image/resize,m_fill,w_200,h_100". An existing query is joined with
     * '&'. An empty url gives "", and any url containing ".gif" comes back unchanged.
     */
    public static String buildResizeUrl(String str, int i, int i2) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains(".gif")) {
            return str;
        }
        String str2 = "w_" + i;
        String str3 = "h_" + i2;
        String str4 = "x-image-process=image/resize,m_fill," + str2 + "," + str3;
        if (str.contains("?")) {
            return str + "&" + str4;
        }
        return str + "?" + str4;
    }

    public static String buildResizeUrlForView(String str, ImageView imageView) {
        // A null view or empty url gives "".
        if (imageView == null || TextUtils.isEmpty(str)) {
            return "";
        }
        return buildResizeUrl(str, imageView.getWidth(), imageView.getHeight());
    }
}
