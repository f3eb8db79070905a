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

    /** Display order of the anchor home groups (ascending): banner, today's hot anchors, hot matches, specials. */
    public static final int LEVEL_BANNER = 1;
    public static final int LEVEL_TODAY_HOT = 2;
    public static final int LEVEL_HOT_MATCH = 3;
    public static final int LEVEL_SPECIAL = 4;

    /**
     * Relative path of the pending-anchor page; in night mode a theme query parameter is appended.
     */
    public static String getPendingAnchorUrl() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            return "/PendingAnchor?theme=light";
        } else
            return "/PendingAnchor";
    }

    /**
     * Relative path of the anchor application page, with the same night-mode theme parameter.
     */
    public static String applyPagePath() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            return "/AnchorApply?theme=light";
        } else
            return "/AnchorApply";
    }
}
