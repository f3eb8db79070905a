/*
 * Gives the display's width and height in pixels, read from the context's resource display
 * metrics, so a null context throws.
 */
package com.velvirex.android.common.widget.xpopup.util;

import android.content.Context;

/**
 * <p>弹窗尺寸工具</p>
 */
public class XPopupUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
