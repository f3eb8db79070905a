/*
 * Debounces clicks per caller-chosen type id, using one shared static last-click time and one
 * shared last id.
 */
package com.velvirex.android.common.utils;

import com.velvirex.android7.loglib.Logan;

/**
 * <p>描述：按钮事件工具</p>
 */

public class ButtonUtils {

    private static long lastClickTime;

    private static long fastClickInterval = 1000;

    /**
     * 是否在 1s 内快速点击
     */
    public static boolean isFastDoubleClick(int type) {
        return checkFastClick(type, fastClickInterval);
    }


    private static long lastClickId = -1;

    private static boolean checkFastClick(int type, long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click counts as a repeat only when its type equals the last accepted one, a prior
        // click exists and under 1000 ms have passed. Rejected clicks do not update the stored
        // time. With type 5 at t=0, 600 and 1100 ms, the middle click is rejected and the last is
        // accepted, measured from 0. A click of a different type is always accepted and becomes
        // the new reference.
        if (lastClickId == type && lastClickTime > 0 && timeD < interval) {
            Logan.log("isFastDoubleClick", "isFastDoubleClick");
            return true;
        }
        lastClickTime = time;
        lastClickId = type;
        return false;
    }

}
