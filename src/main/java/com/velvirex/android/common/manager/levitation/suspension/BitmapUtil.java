/*
 * Holds a single overlay colour constant, parsed once from an ARGB hex string when the class
 * loads.
 */
package com.velvirex.android.common.manager.levitation.suspension;

import android.graphics.Color;

public class BitmapUtil {


    //覆盖颜色
    private static final int overlayColor = Color.parseColor("#CCFF0000");


}
