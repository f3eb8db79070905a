package com.velvirex.android.utils;

/**
 * 防止快速重复点击
 * A tap within the interval of the last accepted tap counts as fast and is dropped; a dropped tap
 * does not move the window.
 */
public class ClickQuitUtil {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long FAST_DOUBLE_CLICK_INTERVAL = 1000;

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * 500 ms 内的重复点击
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime > 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 1 s 内的重复点击（打开页面等）
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (lastDoubleClickTime > 0 && now - lastDoubleClickTime < FAST_DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }
}
