package com.velvirex.android.baselib.helper.span;

import android.graphics.Typeface;

import com.velvirex.android.baselib.utils.AppUtils;

/**
 * @description: 工具类
 */
public class TextSpanHelper {

    public static Typeface createDinTypeface() {
        return Typeface.createFromAsset(AppUtils.j().getAssets(), "font/DINCondensedBold.ttf");
    }
}
