package com.velvirex.android.config.index;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * The single place that reads the micro-video flag. IndexConfig.isIndexObriBexEnabled answers
 * through this method.
 */
public class IndexObriBexConfig extends BaseConfig {
    public static boolean isObriBexEnabled() {
        return isEnabled(ConfigId.indexObriBex());
    }

    /*
     * Named switch.
     */

    /** Same as isObriBexEnabled. */
    public static boolean isIndexObriBexEnabled() {
        return isObriBexEnabled();
    }
}
