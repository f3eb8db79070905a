package com.velvirex.android.baselib.utils.utils.softkey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * 软键盘高度
 * The keyboard height is read from the window while the keyboard is open and remembered, so the
 * panel that replaces the keyboard gets the same height later.
 */
public class KeyboardUtil {

    private static final String PREFS = "keyboard_util";
    private static final String KEY_HEIGHT = "keyboard_height";
    private static final int DEFAULT_HEIGHT_DP = 250;
    private static final int MIN_HEIGHT_DP = 180;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Measures the open keyboard (the part of the window below the visible frame), remembers its
     * height and gives the panel that height.
     */
    public static void syncPanelHeight(Activity activity, KPSwitchFSPanelLinearLayout panel) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = decor.getRootView().getHeight() - visible.bottom;
        if (keyboardHeight >= dp(activity, MIN_HEIGHT_DP)) {
            prefs(activity).edit().putInt(KEY_HEIGHT, keyboardHeight).apply();
            if (panel != null) panel.refreshHeight(keyboardHeight);
        }
    }

    /**
     * The remembered keyboard height, or a default before the keyboard was ever measured.
     */
    public static int getValidPanelHeight(Context context) {
        return prefs(context).getInt(KEY_HEIGHT, dp(context, DEFAULT_HEIGHT_DP));
    }
}
