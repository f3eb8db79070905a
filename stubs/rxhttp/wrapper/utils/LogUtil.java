/*
 * Stand-in for rxhttp.wrapper.utils.LogUtil (RxHttp fork, not served by any registry): the library's
 * debug log, written only while RxHttp.setDebug(true) is in force.
 */
package rxhttp.wrapper.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "RxHttp";
    private static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void log(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(Throwable throwable) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
