package com.velvirex.android.ltty.ui.match.parser;

/**
 * 推送数据解析工具
 */
public class ParserUtil {

    /**
     * The trimmed text as an int; 0 when it is empty or not a number.
     */
    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
