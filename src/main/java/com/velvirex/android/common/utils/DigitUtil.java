/*
 * Formats mobile numbers for display in one of two ways: masking all but the first three and last
 * four digits, or splitting them into groups of 3, 4 and 4.
 */
package com.velvirex.android.common.utils;

import android.text.TextUtils;

/**
 * <p>手机号格式化</p>
 */
public class DigitUtil {

    /**
     * 隐藏中间四位: "13812345678" gives "138****5678"; a number of fewer than 7 digits is kept.
     */
    public static String formatMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile == null ? "" : mobile;
        }
        int start = 3;
        // end keeps the last four digits visible, so for 11 digits the characters at positions 3
        // to 6 become stars.
        int end = mobile.length() - 4;
        StringBuilder masked = new StringBuilder(mobile.substring(0, start));
        for (int i = start; i < end; i++) {
            masked.append('*');
        }
        return masked.append(mobile.substring(end)).toString();
    }

    /**
     * 分段显示: "13812345678" gives "138 1234 5678".
     */
    public static String formatPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        String digits = mobile.replace(" ", "");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before index 3 and before every fourth index after it (7, 11, ...),
            // giving 3-4-4 and then further groups of four.
            if (i == 3 || (i > 3 && (i - 3) % 4 == 0)) {
                result.append(' ');
            }
            result.append(digits.charAt(i));
        }
        return result.toString();
    }
}
