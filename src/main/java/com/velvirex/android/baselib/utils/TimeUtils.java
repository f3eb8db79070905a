/*
 * Turns epoch milliseconds (a long, or text read by toMillis) into Locale.CHINA text, and turns
 * "yyyy-MM-dd" text back into a Date. The string overloads pass their text through toMillis and
 * then use the long overloads, so text that is not a number formats as the epoch instant rather
 * than failing. The pattern-based methods build a new SimpleDateFormat on each call through
 * format, so no formatter is kept between calls. The overloads that take a SimpleDateFormat use
 * the caller's instance, with its own pattern and time zone. The weekday and month helpers read a
 * Calendar in the default time zone.
 */
package com.velvirex.android.baselib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 * Match times travel as epoch milliseconds (a long, or its text); dates as "yyyy-MM-dd".
 * Callers reach the methods directly, through INSTANCE or through Companion.
 */
public class TimeUtils {

    public static final TimeUtils INSTANCE = new TimeUtils();
    public static final TimeUtils Companion = INSTANCE;

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_MATCH_TIME = "MM-dd HH:mm";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so this list has to start on Sunday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private TimeUtils() {
    }

    /**
     * Uses the device's default time zone, so the same millis can give a different day on devices
     * set to different zones.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 数字文本转毫秒; empty or non-numeric text gives 0.
     */
    private static long toMillis(String millis) {
        // Text that is only whitespace passes this check, then trims to "" and fails parsing, so
        // it also gives 0. Decimal text such as "1.5" gives 0 as well.
        if (TextUtils.isEmpty(millis)) return 0L;
        try {
            return Long.parseLong(millis.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // ---------------- 日期 yyyy-MM-dd ----------------

    public static String formatDate(Date date) {
        return format(date, PATTERN_DATE);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String getTodayDate() {
        return formatDate(new Date());
    }

    public static String getToday() {
        return getTodayDate();
    }

    public static String getCurrentDate() {
        return getTodayDate();
    }

    /**
     * "yyyy-MM-dd" to a Date at the start of that day; null when the text is not a date.
     */
    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) return null;
        try {
            // The default formatter is lenient, so a day past the month's end rolls into the next
            // month instead of giving null. Text after a valid date is ignored.
            return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The calendar day of a time, so two times on the same day give the same text.
     */
    public static String formatDay(Date date) {
        return formatDate(date);
    }

    public static String formatDay(long millis) {
        return formatDate(millis);
    }

    public static String formatDay(String millis) {
        return formatDate(toMillis(millis));
    }

    // ---------------- 时间 ----------------

    public static String formatTime(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatTime(String millis, String pattern) {
        return formatTime(toMillis(millis), pattern);
    }

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatTime(String millis, SimpleDateFormat format) {
        return formatTime(toMillis(millis), format);
    }

    public static String formatMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatMatchTime(long millis) {
        return formatTime(millis, PATTERN_MATCH_TIME);
    }

    public static String dateToString(Date date) {
        return format(date, PATTERN_DATE_TIME);
    }

    public static String getCurrentTimeString() {
        return dateToString(new Date());
    }

    public static long addDays(long millis, long days) {
        // Adds whole 24-hour days: 2 days adds 172,800,000 ms. Across a daylight-saving change,
        // the wall-clock hour therefore shifts by the size of that change.
        return millis + days * 24L * 60L * 60L * 1000L;
    }

    // ---------------- 日期标签 ----------------

    /**
     * 日期栏主标签: "MM-dd".
     */
    public static String formatDateLabel(long millis) {
        return formatTime(millis, "MM-dd");
    }

    /**
     * 日期栏副标签: the weekday, "周一".
     */
    public static String formatSubLabel(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, Monday is 2, which maps
        // to index 1, "周一".
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 比赛日标签: "MM-dd 周一".
     */
    public static String getDayLabel(long millis) {
        return formatDateLabel(millis) + " " + formatSubLabel(millis);
    }

    // ---------------- 月份 ----------------

    /**
     * 1-based month of the date.
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is 0-based, with January as 0, hence the plus one.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The last day of a 1-based month, as "yyyy-MM-dd".
     */
    public static String getMonthEndDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current day and time. Without it, a current day past the target
        // month's length would roll the month forward before getActualMaximum reads it. For
        // example, month 2 of a non-leap year gives day 28.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(calendar.getTime());
    }
}
