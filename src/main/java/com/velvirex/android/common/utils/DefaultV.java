/*
 * Normalizes text fields by treating null, an empty string and the literal text "null" as missing
 * and substituting a default. The decimal variants also replace "0" with "0.0" or "0.00"; other
 * values, such as "0.5", pass through unchanged. The last four methods forward to the first ones.
 */
package com.velvirex.android.common.utils;

import android.text.TextUtils;

public class DefaultV {

    public static String orZero(String value) {
        if (TextUtils.isEmpty(value)) return "0";
        else if ("null".equals(value)) return "0";
        else return value;
    }

    /**
     * Only an exact "0" is normalized, so "0.00" or "00" are returned as given.
     */
    public static String orZeroDecimal(String value) {
        if (TextUtils.isEmpty(value)) return "0.0";
        else if ("null".equals(value) || "0".equals(value)) return "0.0";
        else return value;
    }

    public static String orZeroTwoDecimal(String value) {
        if (TextUtils.isEmpty(value)) return "0.00";
        else if ("null".equals(value) || "0".equals(value)) return "0.00";
        else return value;
    }

    public static String orEmpty(String value) {
        if (TextUtils.isEmpty(value)) return "";
        else if ("null".equals(value)) return "";
        else return value;
    }

    /**
     * Returns defaultValue as given, so a null default yields null for missing input.
     */
    public static String orDefault(String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        else if ("null".equals(value)) return defaultValue;
        else return value;
    }

    /** Count text: missing becomes "0". */
    public static String formatCount(String value) {
        return orZero(value);
    }

    /** One-decimal text: missing or "0" becomes "0.0". */
    public static String formatDecimal(String value) {
        return orZeroDecimal(value);
    }

    /** Two-decimal text: missing or "0" becomes "0.00". */
    public static String formatPrecise(String value) {
        return orZeroTwoDecimal(value);
    }

    /** Missing becomes "". */
    public static String getString(String value) {
        return orEmpty(value);
    }
}
