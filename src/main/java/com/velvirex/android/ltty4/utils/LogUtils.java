/*
 * Sends debug and error messages to the Android log behind one global switch that starts on. debug
 * and error use a fixed tag, while debugWithTag takes its tag from the caller.
 */
package com.velvirex.android.ltty4.utils;

import android.util.Log;

public class LogUtils {
    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * String concatenation turns a null message into the text null rather than passing null to
     * Log.
     */
    private static String format(String info) {
        return "" + info;
    }

    public static void debug(String info) {
        if (enabled)
            Log.d("TyDpSDK", format(info));
    }

    public static void debugWithTag(String tag, String info) {
        if (enabled)
            Log.d(tag, format(info));
    }

    public static void error(String info) {
        if (enabled)
            Log.e("TyDpSDK", format(info));
    }

}
