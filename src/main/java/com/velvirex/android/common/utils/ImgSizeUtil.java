/*
 * Appends an x-image-process resize instruction, with width and height in pixels, to an image url,
 * or to a view's url using its current size.
 */
package com.velvirex.android.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

public class ImgSizeUtil {
    public static String buildResizeUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any url containing .gif, case-sensitive and even in the query, comes back unchanged. For
        // example "a.jpg" at 200x100 gives
        // "a.jpg?x-image-process=image/resize,m_fill,w_200,h_100", and "a.jpg?v=1" joins with "&".
        if (url.contains(".gif")) {
            return url;
        }
        String widthParam = "w_" + width;
        String heightParam = "h_" + height;
        String resizeParam = "x-image-process=image/resize,m_fill," + widthParam + "," + heightParam;
        if (url.contains("?")) {
            return url + "&" + resizeParam;
        }
        return url + "?" + resizeParam;
    }

    /**
     * Reads the view's current size, so before layout the url gets w_0 and h_0.
     */
    public static String buildResizeUrlForView(String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return "";
        }
        return buildResizeUrl(url, imageView.getWidth(), imageView.getHeight());
    }
}
