/*
 * Answers on/off questions for the news section by reading switches through the inherited
 * BaseConfig.isEnabled. Fourteen numbered methods each read their own ConfigId.indexInfoFeatureN
 * id. The named methods below map each news tab, the detail entry and the section as a whole onto
 * exactly one numbered method, so a name and its number always agree. No named method combines
 * switches, so callers decide how the section switch and a tab switch interact.
 */
package com.velvirex.android.config.index;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

public class IndexInfoConfig extends BaseConfig {
    /**
     * Feature N here reads ConfigId.indexInfoFeatureN and nothing else, so renumbering one of
     * these changes every named switch that delegates to it.
     */
    public static boolean isIndexInfoFeature1Enabled() {
        return isEnabled(ConfigId.indexInfoFeature1());
    }

    public static boolean isIndexInfoFeature2Enabled() {
        return isEnabled(ConfigId.indexInfoFeature2());
    }

    public static boolean isIndexInfoFeature3Enabled() {
        return isEnabled(ConfigId.indexInfoFeature3());
    }

    public static boolean isIndexInfoFeature4Enabled() {
        return isEnabled(ConfigId.indexInfoFeature4());
    }

    public static boolean isIndexInfoFeature5Enabled() {
        return isEnabled(ConfigId.indexInfoFeature5());
    }

    public static boolean isIndexInfoFeature6Enabled() {
        return isEnabled(ConfigId.indexInfoFeature6());
    }

    public static boolean isIndexInfoFeature7Enabled() {
        return isEnabled(ConfigId.indexInfoFeature7());
    }

    public static boolean isIndexInfoFeature8Enabled() {
        return isEnabled(ConfigId.indexInfoFeature8());
    }

    public static boolean isIndexInfoFeature9Enabled() {
        return isEnabled(ConfigId.indexInfoFeature9());
    }

    public static boolean isIndexInfoFeature10Enabled() {
        return isEnabled(ConfigId.indexInfoFeature10());
    }

    public static boolean isIndexInfoFeature11Enabled() {
        return isEnabled(ConfigId.indexInfoFeature11());
    }

    public static boolean isIndexInfoFeature12Enabled() {
        return isEnabled(ConfigId.indexInfoFeature12());
    }

    public static boolean isIndexInfoFeature13Enabled() {
        return isEnabled(ConfigId.indexInfoFeature13());
    }

    public static boolean isIndexInfoFeature14Enabled() {
        return isEnabled(ConfigId.indexInfoFeature14());
    }

    /*
     * Named switches of the news tabs, in the order the news page adds them.
     */

    /** 热门 list tab. */
    public static boolean isHotListEnabled() {
        // Feature 1 is reached both through isIndexInfoFeature1Enabled and through this name, and
        // both return the same value, so a caller may use either.
        return isIndexInfoFeature1Enabled();
    }

    /** 视频 list tab. */
    public static boolean isVideoListEnabled() {
        return isIndexInfoFeature2Enabled();
    }

    /** 英超 tab. */
    public static boolean isPremierLeagueEnabled() {
        return isIndexInfoFeature3Enabled();
    }

    /** 意甲 tab. */
    public static boolean isSerieAEnabled() {
        return isIndexInfoFeature4Enabled();
    }

    /** 德甲 tab. */
    public static boolean isBundesligaEnabled() {
        return isIndexInfoFeature5Enabled();
    }

    /** 法甲 tab. */
    public static boolean isLigue1Enabled() {
        return isIndexInfoFeature6Enabled();
    }

    /** 国内 tab. */
    public static boolean isDomesticEnabled() {
        return isIndexInfoFeature7Enabled();
    }

    /** 西甲 tab. */
    public static boolean isLaLigaEnabled() {
        return isIndexInfoFeature8Enabled();
    }

    /** 国际 tab. */
    public static boolean isInternationalEnabled() {
        return isIndexInfoFeature9Enabled();
    }

    /** 篮球 tab. */
    public static boolean isBasketballEnabled() {
        return isIndexInfoFeature10Enabled();
    }

    /** 有料 tab. */
    public static boolean isYouliaoEnabled() {
        return isIndexInfoFeature11Enabled();
    }

    /** The search's news channel list names the 有料 tab so. */
    public static boolean isInsiderEnabled() {
        // Chained through isYouliaoEnabled, so this and the 有料 switch both land on feature 11, and
        // remapping isYouliaoEnabled moves this one too.
        return isYouliaoEnabled();
    }

    /** 精选 tab. */
    public static boolean isFeaturedEnabled() {
        return isIndexInfoFeature12Enabled();
    }

    /** Entry to the news detail pages. */
    public static boolean isDetailEntryEnabled() {
        return isIndexInfoFeature13Enabled();
    }

    /** The news section as a whole. */
    public static boolean isIndexInfoEnabled() {
        // Feature 14 is read only here, and none of the tab switches above check it, so with
        // feature 14 off and feature 1 on, isHotListEnabled still returns true.
        return isIndexInfoFeature14Enabled();
    }
}
