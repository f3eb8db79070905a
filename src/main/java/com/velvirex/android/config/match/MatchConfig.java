package com.velvirex.android.config.match;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * Flags for the general match screens. Each method passes one ConfigId entry to isEnabled and
 * returns its result unchanged.
 */
public class MatchConfig extends BaseConfig {
    public static boolean isMatchFeature1Enabled() {
        return isEnabled(ConfigId.matchFeature1());
    }

    public static boolean isMatchFeature2Enabled() {
        return isEnabled(ConfigId.matchFeature2());
    }

    public static boolean isMatchFeature3Enabled() {
        return isEnabled(ConfigId.matchFeature3());
    }

    public static boolean isMatchFeature4Enabled() {
        return isEnabled(ConfigId.matchFeature4());
    }

    public static boolean isMatchFeature5Enabled() {
        return isEnabled(ConfigId.matchFeature5());
    }

    public static boolean isMatchFeature6Enabled() {
        return isEnabled(ConfigId.matchFeature6());
    }

    public static boolean isMatchFeature7Enabled() {
        return isEnabled(ConfigId.matchFeature2());
    }
}
