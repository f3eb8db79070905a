package com.velvirex.android.ltty.utils;

/**
 * 字符串判空工具
 */
public class StringUtils {

    /**
     * Null or zero-length.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * "" for null, the text itself otherwise.
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
