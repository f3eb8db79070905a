/*
 * Returns "" for null or empty input and otherwise returns the input unchanged.
 */
package com.velvirex.android.ltty2.util;

import android.text.TextUtils;

public class NullJudgeUtil {
    public static String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
