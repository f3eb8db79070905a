package com.velvirex.android.baselib.utils.utils;

import com.velvirex.android.skin.SkinUpdateManager;

/**
 * 主播相关常量
 */
public class AnchorConstant {
    public static int TYPE_NONE = 0;
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;

    /**
     * Relative path of the pending-anchor page; in night mode a theme query parameter is appended.
     */
    public static String getPendingAnchorUrl() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            return "/PendingAnchor?theme=light";
        } else
            return "/PendingAnchor";
    }
}
