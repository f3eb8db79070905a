package com.velvirex.android.config.index;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

public class IndexConfig extends BaseConfig {
    public static boolean isIndexBannerEnabled() {
        return isEnabled(ConfigId.indexBanner());
    }

    public static boolean isIndexFeedEnabled() {
        return isEnabled(ConfigId.indexFeed());
    }

    /**
     * Delegates instead of reading its own id, so this method and
     * IndexObriBexConfig.isObriBexEnabled always give the same answer.
     */
    public static boolean isIndexObriBexEnabled() {
        return IndexObriBexConfig.isObriBexEnabled();
    }

    /*
     * Named switch.
     */

    /** The index section: the switch the main screen reads for its index tab. */
    public static boolean isIndexEnabled() {
        return isIndexBannerEnabled();
    }
}
