/*
 * Stores the user's choice as one boolean preference through SpUtil.
 */
package com.velvirex.android.utils;

import com.velvirex.android.common.utils.SpUtil;

/**
 * 权限申请的用户选择：用户在权限说明弹窗里点了取消，之后就不再主动申请
 */
public final class PermissionUtils {

    private static final String KEY_PERMISSION_ALLOWED = "SP_PERMISSION_ALLOWED";

    private PermissionUtils() {
    }

    public static void setPermissionAllowed(boolean allowed) {
        SpUtil.putBoolean(KEY_PERMISSION_ALLOWED, allowed);
    }

    /**
     * @return 用户是否同意申请所需权限（未做过选择时视为同意）
     */
    public static boolean hasRequiredPermission() {
        // Defaults to true, so only an explicit setPermissionAllowed(false) makes this return
        // false.
        return SpUtil.getBoolean(KEY_PERMISSION_ALLOWED, true);
    }
}
