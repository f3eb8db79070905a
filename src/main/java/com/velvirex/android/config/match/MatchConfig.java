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

    /*
     * Named switches. Where a screen already reads a numbered switch for the same thing, the name
     * reads that one: baseball 2 and tennis 7 (the index tabs of the other-sports page), odds 6
     * (the odds row of the match list).
     */

    public static boolean isBaseballEnabled() {
        return isMatchFeature2Enabled();
    }

    public static boolean isTennisEnabled() {
        return isMatchFeature7Enabled();
    }

    public static boolean isOddsEnabled() {
        return isMatchFeature6Enabled();
    }

    /** 足球 tab of the match home page. */
    public static boolean isFootballEnabled() {
        return isMatchFeature3Enabled();
    }

    /** 篮球 tab of the match home page. */
    public static boolean isBasketballEnabled() {
        return isMatchFeature4Enabled();
    }

    /** 电竞 tab of the match home page. */
    public static boolean isEsportsEnabled() {
        return isMatchFeature5Enabled();
    }
}
