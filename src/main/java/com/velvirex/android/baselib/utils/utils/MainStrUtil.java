/*
 * Shortens numeric count strings for display, using the 万 (ten-thousand) unit for large values.
 */
package com.velvirex.android.baselib.utils.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MainStrUtil {

    /**
     * 格式化 字符串数值,
     * 不大于9999直接返回
     * 数值大于9999 计算 超过1W的数量（保留一位小数）返回 xxx.x万
     *
     * @param count String 数值
     * @return String 数值
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) return "";
        long c = 0;
        try {
            c = Long.parseLong(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values above 9999 are divided by 10000 and rounded half-up to one decimal: 12345 becomes
        // 1.2 and gives "1.2万", and 10000 gives "1.0万". A string that cannot be parsed leaves c at
        // 0 and is returned unchanged.
        if (c > 9999) {
            BigDecimal decimal = BigDecimal.valueOf(c).movePointLeft(4).setScale(1, BigDecimal.ROUND_HALF_UP);
            return decimal.floatValue() + "万";
        }
        return count;
    }

    public static String formatWanCount(String count) {
        return formatCount(count);
    }
}
