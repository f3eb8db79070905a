package com.velvirex.android.common.utils;

import android.content.Context;

import com.velvirex.android.common.baseapp.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Debug logs appended to text files under the app's files dir, "log/". Nothing is written while
 * enabled is false; callers that build costly text check enabled themselves first.
 */
public class AppendFile {

    /** Switched on for debugging sessions only. */
    public static boolean enabled = false;

    private static final String DIR = "log";
    private static final String DEFAULT_FILE = "append.txt";
    private static final String PUSH_FILE = "push.txt";
    private static final String SCORE_FILE = "score.txt";
    private static final String OBJECT_FILE = "object.txt";

    /** Appends one piece of text, as is, to the default file. */
    public static void append(String content) {
        write(DEFAULT_FILE, content);
    }

    /** Appends a push message line: its session, then its content. */
    public static void append(String sessionId, String content) {
        write(PUSH_FILE, line(sessionId + " " + content));
    }

    /**
     * Appends a push message line to the push file; tag and sub-tag prefix the content when they
     * are not empty.
     */
    public static void append(String tag, String subTag, String content) {
        StringBuilder sb = new StringBuilder();
        if (tag != null && !tag.isEmpty()) {
            sb.append('[').append(tag).append(']');
        }
        if (subTag != null && !subTag.isEmpty()) {
            sb.append('[').append(subTag).append(']');
        }
        sb.append(content);
        write(PUSH_FILE, line(sb.toString()));
    }

    public static void writeLog(String fileName, String log) {
        write(fileName, line(log));
    }

    public static void writeTaggedLog(String tag, String fileName, String log) {
        write(fileName, line(tag + ": " + log));
    }

    public static void writeScoreLog(String json) {
        write(SCORE_FILE, line(json));
    }

    public static void writeObjectLog(String log) {
        write(OBJECT_FILE, line(log));
    }

    private static String line(String text) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        return time + " " + text + "\n";
    }

    private static synchronized void write(String fileName, String text) {
        if (!enabled) {
            return;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
