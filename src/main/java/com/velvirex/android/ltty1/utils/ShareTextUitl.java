/*
 * Text helpers for sharing: quoting content and shortening a title.
 */
package com.velvirex.android.ltty1.utils;

import android.text.TextUtils;

public class ShareTextUitl {
    /**
     * Empty or null content gives "" rather than a pair of bare quotes.
     */
    public static String quote(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * A null or empty title gives the fixed default. Longer titles keep their first 6 chars, for
     * example "abcdefgh" becomes "abcdef".
     */
    public static String truncateTitle(String title) {
        String result = "示例应用";
        try {
            result = TextUtils.isEmpty(title) ? result : (title.length() > 6 ? title.substring(0, 6) : title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
