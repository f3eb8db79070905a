package com.velvirex.android.utils;

/**
 * 数字工具
 */
public class NumUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 0 to 99 as Chinese numerals, e.g. 1 "一", 10 "十", 12 "十二", 20 "二十", 35 "三十五"; other
     * values stay Arabic.
     */
    public static String toChineseNumber(int number) {
        if (number < 0 || number > 99) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
