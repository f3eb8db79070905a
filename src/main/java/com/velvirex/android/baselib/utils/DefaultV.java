package com.velvirex.android.baselib.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认值工具
 * Getters of server beans read their fields through these methods, so a field the server left
 * out comes back as "" (or an empty list) instead of null.
 */
public class DefaultV {

    // ---------------- 字符串 ----------------

    /**
     * null becomes "".
     */
    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public static String defaultString(String value) {
        return nonNull(value);
    }

    public static String nonNullString(String value) {
        return nonNull(value);
    }

    public static String notNull(String value) {
        return nonNull(value);
    }

    public static String get(String value) {
        return nonNull(value);
    }

    public static String getDefault(String value) {
        return nonNull(value);
    }

    public static String value(String value) {
        return nonNull(value);
    }

    /**
     * null and the literal text "null" (a server value printed by String.valueOf) become "".
     */
    public static String orEmpty(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) return "";
        return value;
    }

    public static String stringOrEmpty(String value) {
        return orEmpty(value);
    }

    public static String orDefault(String value) {
        return orDefault(value, "");
    }

    public static String orDefault(String value, String defaultValue) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) return defaultValue;
        return value;
    }

    /**
     * 金额: an empty amount shows as "0".
     */
    public static String amountOrDefault(String value) {
        return orDefault(value, "0");
    }

    // ---------------- 任意对象转字符串 ----------------

    /**
     * null becomes "", anything else its text.
     */
    public static String string(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String ofString(Object value) {
        return string(value);
    }

    public static String stringValue(Object value) {
        return string(value);
    }

    public static String toStr(Object value) {
        return string(value);
    }

    // ---------------- 列表 ----------------

    /**
     * null becomes a new empty list the caller may add to.
     */
    public static <T> List<T> nonNull(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    public static <T> List<T> nonNullList(List<T> list) {
        return nonNull(list);
    }

    public static <T> List<T> listOrEmpty(List<T> list) {
        return nonNull(list);
    }

    public static <T> List<T> orEmpty(List<T> list) {
        return nonNull(list);
    }
}
