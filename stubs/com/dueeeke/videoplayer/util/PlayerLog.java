/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): the
 * player's debug log, on when the global config enables logging.
 */
package com.dueeeke.videoplayer.util;

import android.util.Log;

public final class PlayerLog {

    private static final String TAG = "DKPlayer";
    private static boolean isDebug;

    private PlayerLog() {
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }
}
