package com.velvirex.android.ltty3.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 换算, by the system display density.
 */
public class DpUtil {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static float dpToPxFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Same as {@link #dpToPx(float)}.
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * Rounded to the nearest pixel, by the density of the given context.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
