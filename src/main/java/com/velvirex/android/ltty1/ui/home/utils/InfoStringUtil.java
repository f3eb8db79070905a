/*
 * Formats author names for display: null or empty becomes an empty string, and a name longer than
 * ten characters keeps its first ten plus "...".
 */
package com.velvirex.android.ltty1.ui.home.utils;

import android.text.TextUtils;

/**
 * 详情页作者名的显示：空名字显示为空串，过长的名字截断后加省略号
 */
public class InfoStringUtil {

    private static final int MAX_NAME_LENGTH = 10;

    public static String formatName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.length() > MAX_NAME_LENGTH ? name.substring(0, MAX_NAME_LENGTH) + "..." : name;
    }

    public static String formatUserName(String name) {
        return formatName(name);
    }
}
