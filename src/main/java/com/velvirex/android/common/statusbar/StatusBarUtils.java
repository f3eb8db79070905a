package com.velvirex.android.common.statusbar;

import android.content.Context;

/**
 * Status bar measures.
 */
public class StatusBarUtils {

    /** Height of the status bar in px; 0 when the system defines none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
