/*
 * Formats counts for display, switching from 10000 upward to units of 万, which is ten thousand.
 */
package com.velvirex.android.common.utils;

public class NumberFormat {
    public static String formatCount(int playCount) {
        if (playCount < 10000) {
            return String.valueOf(playCount);
        }
        // 12345 gives "1.2万". The format rounds and uses the default locale's decimal mark, and
        // negative values stay plain.
        return String.format("%.1f", playCount / 10000.0) + "万";
    }

    public static String formatLongCount(long playCount) {
        if (playCount < 10000) {
            return String.valueOf(playCount);
        }
        // 12345 gives "1.23万".
        return String.format("%.2f", playCount / 10000.0) + "万";
    }
}
