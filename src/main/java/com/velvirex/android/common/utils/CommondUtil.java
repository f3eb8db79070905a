/*
 * Static helpers for list conversion, clamping, relative-time and count formatting, dp-to-pixel
 * conversion, navigation-bar height and null-tolerant string parsing. The formatting methods take
 * a Context to read string resources. The dp conversions use the system display density. Several
 * later methods are aliases that forward to an earlier method with the same behaviour.
 */
package com.velvirex.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import com.velvirex.android.baselib.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * @Description: 通用工具类
 */
public class CommondUtil {

    /**
     * 将数组转为List（null安全）
     */
    public static <T> List<T> toList(T[] arr) {
        // Arrays.asList returns a fixed-size list backed by the array, so writes show through to
        // the array and add or remove throws.
        return arr != null ? Arrays.asList(arr) : null;
    }

    /**
     * 限制数值在指定范围内
     */
    public static float clamp(float value, float min, float max) {
        // If min exceeds max, the result is always max.
        return Math.min(Math.max(min, value), max);
    }

    /**
     * 获取相对时间描述
     *
     * @param timestamp 时间戳（毫秒）
     * @param ctx       上下文，用于获取字符串资源
     * @return 相对时间描述
     */
    public static String getTimeAgo(long timestamp, Context ctx) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative count and falls through to the final
        // resource, which takes no argument.
        int totalMinutes = (int) (diff / (1000 * 60));

        final int NUM_MINUTES_IN_A_DAY = 24 * 60;
        final int NUM_MINUTES_IN_A_MONTH = 30 * NUM_MINUTES_IN_A_DAY;
        final int NUM_MINUTES_IN_A_YEAR = 365 * NUM_MINUTES_IN_A_DAY;

        String timeAgo;
        // Each test is strict, so exactly 60 minutes stays in the minutes branch and shows 60,
        // while 180 minutes gives 3 hours. A month is taken as 30 days and a year as 365. Fifteen
        // minutes or fewer use R.string.ud with no count.
        if (totalMinutes > NUM_MINUTES_IN_A_YEAR) {
            int years = totalMinutes / NUM_MINUTES_IN_A_YEAR;
            timeAgo = ctx.getString(R.string.hn, years);
        } else if (totalMinutes > NUM_MINUTES_IN_A_MONTH) {
            int months = totalMinutes / NUM_MINUTES_IN_A_MONTH;
            timeAgo = ctx.getString(R.string.hz, months);
        } else if (totalMinutes > NUM_MINUTES_IN_A_DAY) {
            int days = totalMinutes / NUM_MINUTES_IN_A_DAY;
            timeAgo = ctx.getString(R.string.hc, days);
        } else if (totalMinutes > 60) {
            int hours = totalMinutes / 60;
            timeAgo = ctx.getString(R.string.ub, hours);
        } else if (totalMinutes > 15) {
            timeAgo = ctx.getString(R.string.uj, totalMinutes);
        } else {
            timeAgo = ctx.getString(R.string.ud);
        }
        return timeAgo;
    }

    /**
     * 格式化数字为带后缀的字符串
     *
     * @param number 数字
     * @param ctx    上下文
     * @return 格式化后的字符串
     */
    public static String formatCountWithSuffix(int number, Context ctx) {
        // Values of at least 10000 are divided and printed with one decimal by DecimalFormat,
        // which rounds half-even: 123456 gives "12.3" in R.string.hv, and 99999 gives "10.0".
        // Smaller and negative values are printed as they are. The whole result is then wrapped in
        // R.string.h6.
        DecimalFormat df = new DecimalFormat("0.0");
        String result;
        if (number >= 100000000) {
            result = ctx.getString(R.string.h2, df.format((double) number / 100000000));
        } else if (number >= 10000) {
            result = ctx.getString(R.string.hv, df.format((double) number / 10000));
        } else {
            result = String.valueOf(number);
        }
        return ctx.getString(R.string.h6, result);
    }

    /**
     * 格式化数字为中文描述
     *
     * @param num 数字
     * @param ctx 上下文
     * @return 格式化后的字符串
     */
    public static String formatCount(int num, Context ctx) {
        DecimalFormat df = new DecimalFormat("0.0");
        String result;
        if (num >= 100000000) {
            result = ctx.getString(R.string.h2, df.format((double) num / 100000000));
        } else if (num >= 10000) {
            result = ctx.getString(R.string.hv, df.format((double) num / 10000));
        } else {
            result = String.valueOf(num);
        }
        // Uses the same scale and rounding as formatCountWithSuffix, but without the outer
        // R.string.h6 wrapping.
        return result;
    }

    /**
     * dp 转 px（double参数）
     */
    public static int dpToPx(double dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // The product is truncated, not rounded: 1.5 dp at density 2.75 is 4.125 and gives 4.
        // System resources reflect the device display, not per-activity overrides.
        return (int) (dp * scale);
    }

    /**
     * dp 转 px（int参数）
     */
    public static int dpToPxInt(int dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * 查找 View 所属的 Activity
     */
    private static Activity findActivity(View view) {
        Context ctx = view.getContext();
        // Walks down the chain of base contexts until it reaches an Activity. A context that is
        // not a wrapper, or a chain with no Activity, gives null.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) return (Activity) ctx;
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /**
     * 获取导航栏高度（通过 Display 尺寸差）
     */
    public static int getNavigationBarHeight(View view) {
        Activity activity = findActivity(view);
        if (activity == null) return 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getSize(realSize);
        // getSize reports the usable height without system decorations, while getRealSize reports
        // the full panel, so a 2400 px panel with 2256 px usable gives 144. The same Point is
        // reused, so the usable height has to be saved first.
        int usable = realSize.y;
        display.getRealSize(realSize);
        int real = realSize.y;
        return real > usable ? real - usable : 0;
    }

    /**
     * 检查集合是否为空
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 格式化数字为纯文本（不带后缀）
     */
    public static String formatCountPlain(int number, Context ctx) {
        // Produces exactly what formatCount produces for the same number.
        DecimalFormat df = new DecimalFormat("0.0");
        String formatted;
        if (number >= 100000000) {
            formatted = ctx.getString(R.string.h2, df.format((double) number / 100000000));
        } else if (number >= 10000) {
            formatted = ctx.getString(R.string.hv, df.format((double) number / 10000));
        } else {
            formatted = String.valueOf(number);
        }
        return formatted;
    }

    /**
     * 按分隔符拆分字符串（null安全，自动去除方括号）
     */
    public static String[] splitString(String str, String delimiter) {
        // Brackets are removed anywhere in the string, not only at the ends, so "[1,2,3]" with ","
        // gives {"1","2","3"}. An input that becomes empty, such as "[]", returns null. The
        // delimiter is a regular expression, so characters such as "." or "|" match as patterns.
        if (!TextUtils.isEmpty(str)) {
            str = str.replace("[", "").replace("]", "");
        }
        if (!TextUtils.isEmpty(str)) {
            return TextUtils.isEmpty(delimiter) ? new String[]{str} : str.split(delimiter);
        }
        return null;
    }

    /**
     * String 转 int（安全，失败返回0）
     */
    public static int parseIntSafe(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // Surrounding whitespace is trimmed, so " 42 " gives 42, while "4.2" or a value
                // beyond int range gives 0.
                return Integer.parseInt(str.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /**
     * 返回非空字符串（null 时返回空串）
     */
    public static String nullToEmpty(String str) {
        return str != null ? str : "";
    }

    /**
     * 列表是否为空（null 也算空）
     */
    public static boolean isEmpty(List<?> list) {
        return isCollectionEmpty(list);
    }

    /**
     * dp 转 px（int参数），同 {@link #dpToPxInt(int)}
     */
    public static int dp2px(int dp) {
        return dpToPxInt(dp);
    }

    /**
     * 格式化数字为中文描述，同 {@link #formatCount(int, Context)}
     */
    public static String formatNumber(int num, Context ctx) {
        return formatCount(num, ctx);
    }

    /**
     * 文本 null 安全，同 {@link #nullToEmpty(String)}
     */
    public static String formatText(String str) {
        return nullToEmpty(str);
    }

    /**
     * 按分隔符拆分字符串，同 {@link #splitString(String, String)}
     */
    public static String[] split(String str, String delimiter) {
        return splitString(str, delimiter);
    }

    /**
     * String 转 int，同 {@link #parseIntSafe(String)}
     */
    public static int toInt(String str) {
        return parseIntSafe(str);
    }

}
