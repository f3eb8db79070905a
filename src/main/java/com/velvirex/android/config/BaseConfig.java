/*
 * Answers whether a menu item, given by its string id, is shown, and every method ends in a call
 * on the MenuConfigHelper singleton. The plain checks pass the id straight through, while the
 * OrDefault checks also pass a fallback result.
 */
package com.velvirex.android.config;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.config.api.MenuConfigHelper;

public class BaseConfig {

    public static boolean isItemShown(String id) {
        return MenuConfigHelper.getInstance().isMenuItemShown(id);
    }

    public static boolean isItemShownOrDefault(String id, boolean defaultResult) {
        // On channel F0 the caller's fallback is ignored, so isItemShownOrDefault(id, false) still
        // asks with true.
        if (AppUtils.getChannel().equals("F0")) {
            return MenuConfigHelper.getInstance().isMenuItemShownOrDefault(id, true);
        } else {
            return MenuConfigHelper.getInstance().isMenuItemShownOrDefault(id, defaultResult);
        }
    }

    /**
     * Whether the menu item with this id is shown; same as isItemShown.
     */
    public static boolean isEnabled(String id) {
        return isItemShown(id);
    }

    /**
     * Same as isItemShown.
     */
    public static boolean isOpen(String id) {
        return isItemShown(id);
    }

    /**
     * Same as isItemShownOrDefault.
     */
    public static boolean isOpenOrDefault(String id, boolean defaultResult) {
        return isItemShownOrDefault(id, defaultResult);
    }

    /**
     * Same as isItemShown.
     */
    public static boolean isConfigEnabled(String id) {
        return isItemShown(id);
    }

}
