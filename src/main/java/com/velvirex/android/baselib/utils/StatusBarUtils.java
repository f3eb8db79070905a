package com.velvirex.android.baselib.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowInsetsController;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    public static final StatusBarUtils INSTANCE = new StatusBarUtils();

    private StatusBarUtils() {
    }

    private static int statusBarHeight() {
        Resources resources = AppUtils.getAppContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Pads the view's top by the status bar height, so a view drawn under a transparent status bar
     * starts below it.
     */
    public static void setStatusBarPadding(View view) {
        if (view == null) return;
        view.setPadding(view.getPaddingLeft(), statusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Dark status bar icons on a light page (light = true), light icons otherwise.
     */
    public void setStatusBarLightMode(Activity activity, boolean light) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity.getWindow().getInsetsController() != null) {
            activity.getWindow().getInsetsController().setSystemBarsAppearance(
                    light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
