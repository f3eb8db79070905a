package com.velvirex.android7.chartlib.view.utils;

import android.content.Context;

/**
 * dp and px conversion for the chart views, rounded to the nearest pixel.
 */
public class DensityUtil {

    /**
     * dp to px with the screen density of the given context. For example, 10dp on a density 3
     * screen gives 30px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same conversion as dip2px.
     */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
