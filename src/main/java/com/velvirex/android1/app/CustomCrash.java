/*
 * Installs one handler for uncaught exceptions that builds a text report (time, version, channel,
 * device, thread, stack trace). The handler writes the report to the log at error level and to a
 * new file under files/crash, then hands the exception on to the handler that was installed before
 * it. setCustomCrashInfo must run first, because it sets the crash directory and installs the
 * handler.
 */
package com.velvirex.android1.app;

import android.content.Context;
import android.os.Build;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android7.loglib.Logan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃信息：未捕获异常时把版本、渠道、设备信息和堆栈写进日志与 files/crash 目录，
 * 再交给原来的处理器（系统或 Bugly）
 */
public final class CustomCrash implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CustomCrash";
    private static volatile CustomCrash instance;

    private Thread.UncaughtExceptionHandler previous;
    private File crashDir;

    private CustomCrash() {
    }

    /**
     * Double-checked locking over the volatile field gives one instance per process.
     */
    public static CustomCrash getInstance() {
        if (instance == null) {
            synchronized (CustomCrash.class) {
                if (instance == null) {
                    instance = new CustomCrash();
                }
            }
        }
        return instance;
    }

    /**
     * 安装崩溃处理器；重复调用只安装一次
     */
    public synchronized void setCustomCrashInfo(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps previous from pointing at this handler, which
        // would make uncaughtException call itself without end. crashDir is still refreshed on
        // every call.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String report = buildReport(thread, ex);
        Logan.error(TAG, report);
        // Logging comes before saving, so the report reaches the log even when the file cannot be
        // written.
        save(report);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The locale is fixed, so the time text does not follow the device's language settings.
        pw.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        pw.println("version=" + AppUtils.getVersionName() + "(" + AppUtils.getVersionCode() + ")");
        pw.println("channel=" + AppUtils.getChannel());
        pw.println("device=" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        pw.println("thread=" + thread.getName());
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private void save(String report) {
        if (crashDir == null) {
            return;
        }
        // When the directory is missing and cannot be created, no file is written and nothing is
        // logged; the report is already in the log.
        if (!crashDir.exists() && !crashDir.mkdirs()) {
            return;
        }
        File file = new File(crashDir, "crash_" + System.currentTimeMillis() + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logan.error(TAG, "save crash failed: " + e);
        }
    }

}
