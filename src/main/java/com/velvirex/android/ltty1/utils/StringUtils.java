/*
 * Formats a count string for display, turning values above 9999 into units of ten thousand with
 * one decimal.
 */
package com.velvirex.android.ltty1.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtils {
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        // Input that does not parse leaves countInt at 0, so the original string is returned
        // unchanged.
        long countInt = 0;
        try {
            countInt = Long.parseLong(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, 12345 moves to 1.2345, rounds half-up to 1.2 and gives "1.2万". 10000 gives
        // "1.0万", and 9999 stays "9999".
        return countInt > 9999 ? BigDecimal.valueOf(countInt).movePointLeft(4).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万" : count;
    }
}
