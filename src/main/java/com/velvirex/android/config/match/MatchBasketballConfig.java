package com.velvirex.android.config.match;

import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * The numbered methods map one to one onto ConfigId.basketballFeatureN. The per-user method is the
 * only one that looks at anything besides a flag.
 */
public class MatchBasketballConfig extends BaseConfig {
    public static boolean isBasketballFeature1Enabled() {
        return isEnabled(ConfigId.basketballFeature1());
    }

    public static boolean isBasketballFeature2Enabled() {
        return isEnabled(ConfigId.basketballFeature2());
    }

    public static boolean isBasketballFeature3Enabled() {
        return isEnabled(ConfigId.basketballFeature3());
    }

    public static boolean isBasketballFeature4Enabled() {
        return isEnabled(ConfigId.basketballFeature4());
    }

    public static boolean isBasketballFeature5Enabled() {
        return isEnabled(ConfigId.basketballFeature5());
    }

    public static boolean isBasketballFeature6Enabled() {
        return isEnabled(ConfigId.basketballFeature6());
    }

    public static boolean isBasketballFeature7Enabled() {
        return isEnabled(ConfigId.basketballFeature7());
    }

    public static boolean isBasketballFeature8Enabled() {
        return isEnabled(ConfigId.basketballFeature8());
    }

    public static boolean isBasketballFeature9Enabled() {
        return isEnabled(ConfigId.basketballFeature9());
    }

    public static boolean isBasketballFeature10Enabled() {
        return isEnabled(ConfigId.basketballFeature10());
    }

    public static boolean isBasketballFeature11Enabled() {
        return isEnabled(ConfigId.basketballFeature11());
    }

    public static boolean isBasketballFeature12Enabled() {
        return isEnabled(ConfigId.basketballFeature12());
    }

    public static boolean isBasketballFeature13Enabled() {
        return isEnabled(ConfigId.basketballFeature13());
    }

    public static boolean isBasketballFeature14Enabled() {
        return isEnabled(ConfigId.basketballFeature14());
    }

    public static boolean isBasketballFeature15Enabled() {
        return isEnabled(ConfigId.basketballFeature15());
    }

    public static boolean isBasketballFeature16Enabled() {
        return isEnabled(ConfigId.basketballFeature16());
    }

    /**
     * If the user is restricted, this returns false without reading basketballUserFeature, because
     * && stops at the first false. userId is passed on unchanged, so how a null id is treated is
     * decided by UserResourceRepository.
     */
    public static boolean isBasketballFeatureForUser(String userId) {
        return !UserResourceRepository.isResourceRestricted(userId) && isEnabled(ConfigId.basketballUserFeature());
    }

    /*
     * The match-detail screen (UMyPubActivity) asks for its tabs by name. Each name reads the same
     * switch as the numbered method the live-score screen uses for that tab.
     */

    /** 赛况 tab: the same switch as the live-score screen's outs tab. */
    public static boolean isOutsLiveEnabled() {
        return isBasketballFeature14Enabled();
    }

    /** 聊球 tab. */
    public static boolean isChatEnabled() {
        return isBasketballFeature5Enabled();
    }

    /** AI prediction tab. */
    public static boolean isPtEnabled() {
        return isBasketballFeature15Enabled();
    }

    /** 直播 (anchors) tab. */
    public static boolean isAnchorEnabled() {
        return isBasketballFeature2Enabled();
    }

    /** 阵容 tab. */
    public static boolean isLineupEnabled() {
        return isBasketballFeature4Enabled();
    }

    /** 指数 tab. */
    public static boolean isIndexEnabled() {
        return isBasketballFeature6Enabled();
    }

    /** 分析 tab. */
    public static boolean isAnalysisEnabled() {
        return isBasketballFeature1Enabled();
    }

    /** The animated-live button. */
    public static boolean isAnimLiveEnabled() {
        return isBasketballFeature3Enabled();
    }

    /** The video-live button, subject to the per-user restriction, as in the match lists. */
    public static boolean isVideoLiveEnabled(int leagueId) {
        return isBasketballFeatureForUser(String.valueOf(leagueId));
    }

    /*
     * Named switches of the list and the filter; the filter ones take the numbered switches no
     * screen reads.
     */

    /** 赛事 page of the match filter. */
    public static boolean isEventFilterEnabled() {
        return isBasketballFeature12Enabled();
    }

    /** Lottery group of the filter. */
    public static boolean isLotteryTabEnabled() {
        return isBasketballFeature13Enabled();
    }

    /** Anchor (live) mark in the list rows: the switch of the 直播 tab. */
    public static boolean isEnabled() {
        return isBasketballFeature2Enabled();
    }
}
