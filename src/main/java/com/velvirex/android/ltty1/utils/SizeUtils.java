/*
 * Converts dp to pixels by delegating to ViewUtils. The throwing private constructor leaves only
 * the static method usable.
 */
package com.velvirex.android.ltty1.utils;

import com.velvirex.android.baselib.utils.ViewUtils;

public class SizeUtils {

    private SizeUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static float convertDp(float value) {
        return ViewUtils.INSTANCE.dp2px(value);
    }

}
