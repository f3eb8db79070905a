/*
 * Reports whether a context lacks at least one of the given runtime permissions, checking each one
 * through ContextCompat and stopping at the first that is denied.
 */
package com.velvirex.android.common.deviceinfo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsCheckUtils {

    /**
     * 判断是否缺少权限
     */
    public static boolean hasDeniedPermission(Context context , String... permission) {
        // Checks permissions in the order given and returns on the first denial, so later ones are
        // not checked. An empty argument list skips the loop and yields false.
        for (String p : permission) {
            if (isPermissionDenied(context, p)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

}
