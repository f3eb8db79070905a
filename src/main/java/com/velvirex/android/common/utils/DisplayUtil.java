/*
 * Converts between dp, sp and pixels, reads the screen size, and forces an activity's font scale
 * back to the default. The conversions read density from the application context held by
 * AppContext, so that context must be set before they run. The class cannot be instantiated.
 */
package com.velvirex.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.velvirex.android.common.baseapp.AppContext;

/**
 * <p>描述：屏幕适配工具类</p>
 */
public class DisplayUtil {

    private DisplayUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(float dp) {
        float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 2 dp at
        // density 2.75 is 5.5, plus 0.5 gives 6.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * dp 转 px，同 {@link #dpToPx(float)}
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * dp 转 px 兼容
     */
    public static int dpToPxCompat(float dp) {
        return dpToPx(dp);
    }


    /**
     * 获取屏幕高度（px）
     *
     * @param act 上下文
     * @return 屏幕高度（px）
     */
    public static int getScreenHeight(Context act) {
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics on the default display reports the app window's size, which can leave out
        // some system decorations.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param act 上下文
     * @return 屏幕宽度（px）
     */
    public static int getScreenWidth(Context act) {
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * px 转 dp
     */
    public static int pxToDp(float px) {
        final float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static void resetFontScale(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        // Changes the configuration object returned by the activity's resources, then pushes it
        // back with scaledDensity set equal to density. After this, sp sizes no longer follow the
        // user's font setting.
        config.fontScale = 1f;//1为默认大小
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        activity.getResources().updateConfiguration(config, metrics);
    }

    /**
     * sp 转 px
     */
    public static int spToPx(float sp) {
        // Uses the application's scaledDensity, which follows the system font size.
        final float fontScale = AppContext.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    private static class RemoveOnFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View view;

        @Override
        public void onGlobalLayout() {
            // Unregisters itself on the first layout pass, so it runs only once. view must be
            // assigned before the listener is added, or this line throws.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        }
    }
}
