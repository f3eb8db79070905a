/*
 * Exposes one flag for other-sport matches, read through ConfigId.otherMatchFeature, with
 * isOtherEnabled as its named alias.
 */
package com.velvirex.android.config.match;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

public class MatchOtherConfig extends BaseConfig {
    public static boolean isOtherMatchFeatureEnabled() {
        return isEnabled(ConfigId.otherMatchFeature());
    }

    public static boolean isOtherEnabled() {
        return isOtherMatchFeatureEnabled();
    }
}
