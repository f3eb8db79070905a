package com.velvirex.android.baselib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 * Times are epoch milliseconds (a long, or its text); patterns are SimpleDateFormat patterns.
 * Text that cannot be parsed gives 0 milliseconds.
 */
public class DateUtil {

    private static long toMillis(String millis) {
        if (TextUtils.isEmpty(millis)) return 0L;
        try {
            return Long.parseLong(millis.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(String millis, String pattern) {
        return formatDate(toMillis(millis), pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * Text in the pattern to milliseconds; 0 when it does not match.
     */
    public static long parseToMillis(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return 0L;
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            return parsed == null ? 0L : parsed.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long parseDate(String date, String pattern) {
        return parseToMillis(date, pattern);
    }

    public static boolean isToday(long millis) {
        return formatDate(millis, "yyyy-MM-dd").equals(formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    public static boolean isToday(String millis) {
        return isToday(toMillis(millis));
    }

    /**
     * 剩余秒数 to "X天X小时"; the minutes are dropped.
     */
    public static String formatDayHour(long seconds) {
        if (seconds < 0) seconds = 0;
        long days = seconds / (24 * 60 * 60);
        long hours = seconds % (24 * 60 * 60) / (60 * 60);
        return days + "天" + hours + "小时";
    }

    /**
     * 本周结束时间: the coming Monday 00:00, the moment Sunday ends.
     */
    public static Date getEndOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1; days until the next Monday.
        int daysToMonday = dayOfWeek == Calendar.SUNDAY ? 1 : Calendar.SATURDAY - dayOfWeek + 2;
        calendar.add(Calendar.DAY_OF_MONTH, daysToMonday);
        return calendar.getTime();
    }

    public static Date getWeekEndDate(Date date) {
        return getEndOfWeek(date);
    }

    /**
     * 本月结束时间: the first day of the next month, 00:00.
     */
    public static Date getEndOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    public static Date getMonthEndDate(Date date) {
        return getEndOfMonth(date);
    }
}
