/*
 * Static logging facade: each public method picks a priority and a tag and passes them to write.
 * write drops the message when output is disabled, when it is below the minimum priority or when
 * its tag is muted, and otherwise prints it with android.util.Log. The three settings are volatile
 * and init replaces each of them whole, so logging threads see either the old value or the new
 * one.
 */
package com.velvirex.android7.loglib;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 日志门面：所有模块的日志都经由这里写到系统日志（android.util.Log）。
 * <p>
 * 未调用 {@link #init} 之前全部输出；init 之后按开关与最低级别过滤，静音的 tag 不输出。
 */
public final class Logan {

    /** 未指定 tag 时使用的 tag */
    public static final String DEFAULT_TAG = "Logan";

    private static volatile boolean enabled = true;
    /**
     * Log priorities run from VERBOSE (2) to ASSERT (7); the default lets everything through.
     */
    private static volatile int minPriority = Log.VERBOSE;
    private static volatile Set<String> mutedTags = Collections.emptySet();

    private Logan() {
    }

    /**
     * @param enable    是否输出日志（release 包关闭）
     * @param minLevel  最低输出级别，0 表示全部，否则为 {@link Log} 的级别常量（VERBOSE..ASSERT）
     * @param muteTags  不输出的 tag
     */
    public static void init(boolean enable, int minLevel, String[] muteTags) {
        enabled = enable;
        // Zero or a negative value means everything. For example, init(true, Log.WARN, null) keeps
        // warn and error and drops verbose, debug and info.
        minPriority = minLevel <= 0 ? Log.VERBOSE : minLevel;
        // The names are copied into a new unmodifiable set, so later changes to the caller's array
        // have no effect.
        mutedTags = muteTags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new HashSet<>(Arrays.asList(muteTags)));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void write(int priority, String tag, Object msg) {
        // A null or empty tag becomes DEFAULT_TAG before the mute check, so muting "Logan" also
        // silences calls without a tag.
        String realTag = tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
        if (!enabled || priority < minPriority || mutedTags.contains(realTag)) {
            return;
        }
        String text;
        // A Throwable is printed as its full stack trace rather than its toString.
        if (msg instanceof Throwable) {
            text = Log.getStackTraceString((Throwable) msg);
        } else {
            text = String.valueOf(msg);
        }
        Log.println(priority, realTag, text);
    }

    // ---------------------------------------------------------------- 带名字的方法

    public static void log(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void trace(Object msg) {
        write(Log.VERBOSE, DEFAULT_TAG, msg);
    }

    public static void verbose(String tag, Object msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(Object msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(Object msg) {
        write(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, tag, msg);
    }

    /**
     * 按 "{}" 占位符依次填入参数后输出 warn 日志
     */
    public static void warnFormat(String tag, String format, Object... args) {
        write(Log.WARN, tag, format(format, args));
    }

    public static void error(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * 重要流程的记录（取 token、活跃用户等）
     */
    public static void record(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logEvent(Object msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void logException(Throwable e) {
        write(Log.ERROR, DEFAULT_TAG, e);
    }

    public static void logTag(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    /**
     * 带分类的日志，分类写在内容前面："分类: 内容"
     */
    public static void logWithCategory(String tag, String category, Object msg) {
        // msg is joined by string concatenation, so a null message prints as "null" and a
        // Throwable gives its toString, not a stack trace.
        write(Log.DEBUG, tag, category + ": " + msg);
    }

    /**
     * "名字=值"
     */
    public static void logValue(String name, Object value) {
        write(Log.DEBUG, DEFAULT_TAG, name + "=" + value);
    }

    public static void logTagValue(String tag, String name, Object value) {
        write(Log.DEBUG, tag, name + "=" + value);
    }

    public static void logObject(String name, Object value) {
        write(Log.DEBUG, DEFAULT_TAG, name + ": " + value);
    }

    public static void logPair(String first, String second) {
        write(Log.DEBUG, DEFAULT_TAG, first + " " + second);
    }

    /** info，默认 tag；异常输出堆栈 */
    public static void infoOrError(Object msg) {
        // A Throwable is raised to error priority, so it still passes a minimum level such as WARN
        // that would drop info.
        write(msg instanceof Throwable ? Log.ERROR : Log.INFO, DEFAULT_TAG, msg);
    }

    static String format(String format, Object... args) {
        if (format == null) {
            // A null format yields the text "null".
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int argIndex = 0;
        int at;
        // Fills placeholders from left to right, one argument each: format("a={} b={}", 1) gives
        // "a=1 b={}". Surplus arguments are ignored, and a null argument appears as "null".
        while (args != null && argIndex < args.length && (at = format.indexOf("{}", from)) >= 0) {
            sb.append(format, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        sb.append(format.substring(from));
        return sb.toString();
    }

}
