package com.velvirex.android.ltty.common.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 比分页通用工具: names in the chosen language and league colours.
 */
public class Utils {

    /**
     * 语言: 1 简体 (default), 2 繁体, 3 英文.
     */
    public static final int LANGUAGE_TC = 2;
    public static final int LANGUAGE_EN = 3;

    /**
     * 按语言取名称 (league, team or player). The chosen language's name, falling back to the
     * simplified, then the traditional, then the English name when it is empty. nameType (0
     * league, 1 team, 2 player) and mode are the caller's display kind; the name chosen does not
     * depend on them.
     */
    public static String getNameByLanguage(int language, String cn, String tc, String en, int nameType, int mode) {
        String chosen;
        if (language == LANGUAGE_TC) {
            chosen = tc;
        } else if (language == LANGUAGE_EN) {
            chosen = en;
        } else {
            chosen = cn;
        }
        if (!TextUtils.isEmpty(chosen)) {
            return chosen;
        }
        if (!TextUtils.isEmpty(cn)) {
            return cn;
        }
        if (!TextUtils.isEmpty(tc)) {
            return tc;
        }
        return en == null ? "" : en;
    }

    /**
     * 联赛颜色: a "#RRGGBB" (or "#AARRGGBB") colour, the default when empty or malformed.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * prefix + value + suffix; "" when the value is empty.
     */
    public static String join(String prefix, String value, String suffix) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return (prefix == null ? "" : prefix) + value + (suffix == null ? "" : suffix);
    }
}
