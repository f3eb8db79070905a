package com.velvirex.android.common.statusbar;

import androidx.core.graphics.ColorUtils;

/**
 * <p>颜色混合</p>
 */
public class ColorUtil {

    /**
     * The two colours mixed half and half, channel by channel (alpha included).
     */
    public static int blendColor(int color1, int color2) {
        return ColorUtils.blendARGB(color1, color2, 0.5f);
    }
}
