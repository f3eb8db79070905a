package com.velvirex.android.common.thirdparty.bugly;

import android.app.Application;
import android.util.Log;

import com.velvirex.android.common.utils.AppendFile;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash reporting. No crash service is reachable here, so an uncaught exception is logged (and,
 * with AppendFile on, written to crash.txt) with the app id and the main screen it was set up
 * for, then passed on to the handler that was there before.
 */
public class BuglyMananger {

    private static final String TAG = "BuglyMananger";

    public static void init(Application application, Class<?> mainActivity, String appId, boolean debug) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String header = application.getPackageName() + " app=" + appId
                + " main=" + (mainActivity == null ? "" : mainActivity.getSimpleName());
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            String report = header + " thread=" + thread.getName() + "\n" + trace;
            if (debug) {
                Log.e(TAG, report);
            }
            AppendFile.writeLog("crash.txt", report);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
