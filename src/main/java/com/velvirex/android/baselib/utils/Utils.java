package com.velvirex.android.baselib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 通用工具
 */
public class Utils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * A one-value callback.
     */
    public interface Callback<T> {
        void onCall(T value);
    }

    /**
     * Runs at once on the main thread, or posts to it from any other thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
