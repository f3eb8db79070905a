/*
 * Loads the DIN condensed bold font from app assets and caches one shared instance for number
 * text.
 */
package com.velvirex.android.baselib.helper.span;

import android.graphics.Typeface;

import com.velvirex.android.baselib.utils.AppUtils;

/**
 * @description: 工具类
 */
public class TextSpanHelper {

    /**
     * Creates a new Typeface on every call; getNumberTypeface returns the cached one.
     */
    public static Typeface createDinTypeface() {
        return Typeface.createFromAsset(AppUtils.getAppContext().getAssets(), "font/DINCondensedBold.ttf");
    }

    private static Typeface dinTypeface;

    /**
     * The DIN number font, loaded once and shared.
     */
    public static synchronized Typeface getNumberTypeface() {
        // synchronized makes concurrent first calls create the font only once.
        if (dinTypeface == null) {
            dinTypeface = createDinTypeface();
        }
        return dinTypeface;
    }

    public static Typeface getTypeface() {
        return getNumberTypeface();
    }
}
