package com.velvirex.android.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class WinUtil {

    /**
     * Width of the display in pixels, in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
