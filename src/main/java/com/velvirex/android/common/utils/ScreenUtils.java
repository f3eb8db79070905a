/*
 * Reads screen density and size and converts dp to pixels. Most methods use the Resources display
 * metrics. getScreenSize instead asks the Activity's window manager through getDisplayMetrics2.
 */
package com.velvirex.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns -1 for a null context instead of throwing.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1.0f;
        }
        return getDensity(context) * dp;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds: density 2.75 and 10 dp give 27.5, then 28. The
        // -1 from a null context becomes -0.5 and truncates to 0.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    /**
     * The context must be an Activity or a ContextWrapper whose base context is one. The
     * application context fails the cast with ClassCastException, and null throws
     * NullPointerException at getWindowManager.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        Activity activity;
        if (!(context instanceof Activity) && context instanceof ContextWrapper) {
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        } else {
            activity = (Activity) context;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = getDisplayMetrics2(context);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
