/*
 * Reads the display's full pixel size through the window manager. getRealSize includes the areas
 * covered by system decorations, so the result can be larger than the app's usable area.
 */
package com.velvirex.android.base;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.velvirex.android.common.baseapp.AppContext;

public class ScreenUtils {

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getScreenWidth() {
        // Uses the context returned by AppContext.getContext() rather than one supplied by the
        // caller.
        return getRealScreenWidth(AppContext.getContext());
    }

    public static int getRealScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }
}
