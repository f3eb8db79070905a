/*
 * Debounces clicks across the whole app with shared static state: a click within one second of the
 * last accepted click counts as fast, and a fast click does not reset the timer.
 */
package com.velvirex.android.ltty1.ui.home.utils;

/**
 * 防连点：距上次生效的点击不足 MIN_INTERVAL 毫秒算连点
 */
public class ClickQuitUtil {

    private static final long MIN_INTERVAL = 1000;

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
