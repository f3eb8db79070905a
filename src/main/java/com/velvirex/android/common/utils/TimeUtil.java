package com.velvirex.android.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text for the screens: formatting of epoch milliseconds, Dates and the server's
 * "yyyy-MM-dd HH:mm:ss" strings, parsing back, and the relative times of posts.
 */
public class TimeUtil {

    /** Day key used to compare dates, e.g. "2024-05-01". */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /** Date sent to the server as a request parameter. */
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /** The form the server writes its date strings in. */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String format(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The time may come as epoch milliseconds in text or as a server date string; "" when it is
     * neither.
     */
    public static String formatTime(String time, String pattern) {
        long millis = toMillis(time);
        return millis < 0 ? "" : formatTime(millis, pattern);
    }

    /** Same as formatPostTime. */
    public static String formatTime(String time) {
        return formatPostTime(time);
    }

    public static String formatByPattern(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    /** A server date string as its day, "yyyy-MM-dd"; "" when it does not parse. */
    public static String formatDate(String time) {
        return formatTime(time, DATE_FORMAT);
    }

    public static String formatCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentDate(String pattern) {
        return formatCurrentTime(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return formatCurrentTime(pattern);
    }

    /**
     * How long ago a post was made: "刚刚" under a minute, then minutes, then hours within a day,
     * then "MM-dd" within the year and "yyyy-MM-dd" before it. A time in the future reads "刚刚".
     */
    public static String formatPostTime(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        String year = formatTime(millis, "yyyy");
        if (year.equals(formatCurrentTime("yyyy"))) {
            return formatTime(millis, "MM-dd");
        }
        return formatTime(millis, DATE_FORMAT);
    }

    /** Seconds left as "HH:mm:ss"; the hours are not folded into days. */
    public static String formatCountdown(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
    }

    /** 0 is Sunday, as the calendar view counts. */
    public static String getWeekName(int week) {
        if (week < 0 || week >= WEEK_NAMES.length) {
            return "";
        }
        return WEEK_NAMES[week];
    }

    /** Null when the text is empty or does not match the pattern. */
    public static Date parseDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String date) {
        return parseDate(date, SERVER_PATTERN);
    }

    /** Epoch milliseconds of the date text, 0 when it does not parse. */
    public static long parseTime(String pattern, String date) {
        Date d = parseDate(date, pattern);
        return d == null ? 0 : d.getTime();
    }

    public static long parseTime(String date) {
        return parseTime(SERVER_PATTERN, date);
    }

    public static long dateToMillis(String pattern, String date) {
        return parseTime(pattern, date);
    }

    /** Millis from digits, else from a server date string; -1 when it is neither. */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String trimmed = time.trim();
        if (trimmed.matches("\\d+")) {
            try {
                return Long.parseLong(trimmed);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        Date date = parseDate(trimmed, SERVER_PATTERN);
        return date == null ? -1 : date.getTime();
    }
}
