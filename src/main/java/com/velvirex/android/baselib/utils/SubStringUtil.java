package com.velvirex.android.baselib.utils;

/**
 * 截取字符串
 * Names are cut to a number of characters for narrow rows; null gives "".
 */
public class SubStringUtil {

    /**
     * The first max characters, with "..." when something was cut.
     */
    public static String truncate(String text, int max) {
        if (text == null) return "";
        return text.length() > max ? text.substring(0, Math.max(0, max)) + "..." : text;
    }

    public static String cutString(String text, int max) {
        return truncate(text, max);
    }

    public static String limit(String text, int max) {
        return truncate(text, max);
    }

    public static String shorten(String text, int max) {
        return truncate(text, max);
    }

    /**
     * The first end characters, without a marker (callers add their own "..."); the whole text when
     * it is shorter.
     */
    public static String subString(String text, int end) {
        if (text == null) return "";
        return text.length() > end ? text.substring(0, Math.max(0, end)) : text;
    }

    public static String subStringTo(String text, int end) {
        return subString(text, end);
    }

    public static String substring(String text, int end) {
        return subString(text, end);
    }

    /**
     * The characters from start up to end, both kept inside the text.
     */
    public static String substring(String text, int start, int end) {
        if (text == null) return "";
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        return text.substring(from, to);
    }

    public static String substringBefore(String text, int end) {
        return subString(text, end);
    }
}
