package com.velvirex.android.config.match;

import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * The numbered methods map one to one onto ConfigId.tennisballFeatureN. Only the per-user method
 * combines the flag with a user check.
 */
public class MatchTennisballConfig extends BaseConfig {
    public static boolean isTennisballFeature1Enabled() {
        return isEnabled(ConfigId.tennisballFeature1());
    }

    public static boolean isTennisballFeature2Enabled() {
        return isEnabled(ConfigId.tennisballFeature2());
    }

    public static boolean isTennisballFeature3Enabled() {
        return isEnabled(ConfigId.tennisballFeature3());
    }

    public static boolean isTennisballFeature4Enabled() {
        return isEnabled(ConfigId.tennisballFeature4());
    }

    public static boolean isTennisballFeature5Enabled() {
        return isEnabled(ConfigId.tennisballFeature5());
    }

    public static boolean isTennisballFeature6Enabled() {
        return isEnabled(ConfigId.tennisballFeature6());
    }

    public static boolean isTennisballFeature7Enabled() {
        return isEnabled(ConfigId.tennisballFeature7());
    }

    public static boolean isTennisballFeature8Enabled() {
        return isEnabled(ConfigId.tennisballFeature8());
    }

    public static boolean isTennisballFeature9Enabled() {
        return isEnabled(ConfigId.tennisballFeature9());
    }

    public static boolean isTennisballFeature10Enabled() {
        return isEnabled(ConfigId.tennisballFeature10());
    }

    public static boolean isTennisballFeature11Enabled() {
        return isEnabled(ConfigId.tennisballFeature11());
    }

    /**
     * This returns true only when the user is not restricted and tennisballUserFeature is on.
     * Because the restriction check runs first, a restricted user never triggers the flag lookup.
     */
    public static boolean isTennisballFeatureForUser(String userId) {
        return !UserResourceRepository.isResourceRestricted(userId) && isEnabled(ConfigId.tennisballUserFeature());
    }

    /*
     * The tennis match-detail screen (IComActivity) asks for its tabs and buttons by name; each
     * reads the switch the live-score screen and the match list use for the same thing.
     */

    /** The animated-live button (the list's animation icon). */
    public static boolean isAnimLiveEnabled() {
        return isTennisballFeature2Enabled();
    }

    /** The video-live button, subject to the per-user restriction, as in the match list. */
    public static boolean isVideoLiveEnabled(int leagueId) {
        return isTennisballFeatureForUser(String.valueOf(leagueId));
    }

    /** 赛况 tab. */
    public static boolean isOutsTabEnabled() {
        return isTennisballFeature10Enabled();
    }

    /** 聊球 tab. */
    public static boolean isChatTabEnabled() {
        return isTennisballFeature3Enabled();
    }

    /** 直播 (anchors) tab. */
    public static boolean isAnchorTabEnabled() {
        return isTennisballFeature1Enabled();
    }

    /** 指数 tab. */
    public static boolean isIndexTabEnabled() {
        return isTennisballFeature4Enabled();
    }
}
