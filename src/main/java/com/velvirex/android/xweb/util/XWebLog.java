/*
 * Writes debug-level Logcat messages under the XWebLog tag, optionally gated by a condition.
 */
package com.velvirex.android.xweb.util;

import android.util.Log;

public class XWebLog {

    public static void log(String msg) {
        Log.d("XWebLog", msg);
    }

    public static void logIf(String msg, boolean condition) {
        if (condition) log(msg);
    }

}
