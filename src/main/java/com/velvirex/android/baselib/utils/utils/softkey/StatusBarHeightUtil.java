package com.velvirex.android.baselib.utils.utils.softkey;

import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏占位
 */
public class StatusBarHeightUtil {

    /**
     * Gives the placeholder view the status bar height, so the page below starts under the bar.
     */
    public static void fitStatusBar(View placeholder, int statusBarHeight) {
        if (placeholder == null) return;
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        if (params != null) {
            params.height = statusBarHeight;
            placeholder.setLayoutParams(params);
        }
    }
}
