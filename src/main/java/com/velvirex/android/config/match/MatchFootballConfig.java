package com.velvirex.android.config.match;

import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * The numbered methods map one to one onto ConfigId.footballFeatureN, from 1 to 24. One lettered
 * accessor and one per-user check follow them.
 */
public class MatchFootballConfig extends BaseConfig {
    public static boolean isFootballFeature1Enabled() {
        return isEnabled(ConfigId.footballFeature1());
    }

    public static boolean isFootballFeature2Enabled() {
        return isEnabled(ConfigId.footballFeature2());
    }

    public static boolean isFootballFeature3Enabled() {
        return isEnabled(ConfigId.footballFeature3());
    }

    public static boolean isFootballFeature4Enabled() {
        return isEnabled(ConfigId.footballFeature4());
    }

    public static boolean isFootballFeature5Enabled() {
        return isEnabled(ConfigId.footballFeature5());
    }

    public static boolean isFootballFeature6Enabled() {
        return isEnabled(ConfigId.footballFeature6());
    }

    public static boolean isFootballFeature7Enabled() {
        return isEnabled(ConfigId.footballFeature7());
    }

    public static boolean isFootballFeature8Enabled() {
        return isEnabled(ConfigId.footballFeature8());
    }

    public static boolean isFootballFeature9Enabled() {
        return isEnabled(ConfigId.footballFeature9());
    }

    public static boolean isFootballFeature10Enabled() {
        return isEnabled(ConfigId.footballFeature10());
    }

    public static boolean isFootballFeature11Enabled() {
        return isEnabled(ConfigId.footballFeature11());
    }

    public static boolean isFootballFeature12Enabled() {
        return isEnabled(ConfigId.footballFeature12());
    }

    public static boolean isFootballFeature13Enabled() {
        return isEnabled(ConfigId.footballFeature13());
    }

    public static boolean isFootballFeature14Enabled() {
        return isEnabled(ConfigId.footballFeature14());
    }

    public static boolean isFootballFeature15Enabled() {
        return isEnabled(ConfigId.footballFeature15());
    }

    public static boolean isFootballFeature16Enabled() {
        return isEnabled(ConfigId.footballFeature16());
    }

    public static boolean isFootballFeature17Enabled() {
        return isEnabled(ConfigId.footballFeature17());
    }

    public static boolean isFootballFeature18Enabled() {
        return isEnabled(ConfigId.footballFeature18());
    }

    public static boolean isFootballFeature19Enabled() {
        return isEnabled(ConfigId.footballFeature19());
    }

    public static boolean isFootballFeature20Enabled() {
        return isEnabled(ConfigId.footballFeature20());
    }

    public static boolean isFootballFeature21Enabled() {
        return isEnabled(ConfigId.footballFeature21());
    }

    public static boolean isFootballFeature22Enabled() {
        return isEnabled(ConfigId.footballFeature22());
    }

    public static boolean isFootballFeature23Enabled() {
        return isEnabled(ConfigId.footballFeature23());
    }

    public static boolean isFootballFeature24Enabled() {
        return isEnabled(ConfigId.footballFeature24());
    }

    /**
     * Named with a letter and without the Enabled ending, unlike the numbered methods above. It
     * reads footballFeatureB only.
     */
    public static boolean isFootballFeatureB() {
        return isEnabled(ConfigId.footballFeatureB());
    }

    /**
     * The restriction check comes first. A restricted user gets false even when
     * footballUserFeature is on, and the flag is not read at all in that case.
     */
    public static boolean isFootballFeatureForUser(String userId) {
        return !UserResourceRepository.isResourceRestricted(userId) && isEnabled(ConfigId.footballUserFeature());
    }

    /** 有料 tab, shown by the football and basketball detail screens alike. */
    public static boolean isMaterialEnabled() {
        return isFootballFeature20Enabled();
    }

    /*
     * Named switches. Tips and the list filter read the numbered switch another screen already
     * reads for the same thing; the others take numbered switches no screen reads.
     */

    /** Tips: the same switch as the detail screen's tips tab. */
    public static boolean isTipsEnabled() {
        return isFootballFeature19Enabled();
    }

    /** The football list filter (足球列表过滤配置). */
    public static boolean isFilterEnabled() {
        return isFootballFeature22Enabled();
    }

    /** 赛事 page of the match filter. */
    public static boolean isEventFilterEnabled() {
        return isFootballFeature1Enabled();
    }

    /** League filter: the 赛事 page. */
    public static boolean isLeagueFilterEnabled() {
        return isEventFilterEnabled();
    }

    /** 让球/大小 pages of the match filter. */
    public static boolean isOddsFilterEnabled() {
        return isFootballFeature13Enabled();
    }

    /** Match filter: the odds pages. */
    public static boolean isMatchFilterEnabled() {
        return isOddsFilterEnabled();
    }

    /** Lottery group of the filter. */
    public static boolean isLotteryTabEnabled() {
        return isFootballFeature14Enabled();
    }

    /** 北单 group of the filter. */
    public static boolean isBeidanTabEnabled() {
        return isFootballFeature15Enabled();
    }

    /** Hot-event mark in the list rows. */
    public static boolean isHotEnabled() {
        return isFootballFeature16Enabled();
    }

    /** Score display model setting. */
    public static boolean isScoreModelEnabled() {
        return isFootballFeature17Enabled();
    }

    /** Push setting row shown in the football settings. */
    public static boolean isAttTougeObjectRealName() {
        return isFootballFeature23Enabled();
    }

    /** Score alert rows shown in the football settings. */
    public static boolean isShowScorAlert() {
        return isFootballFeature24Enabled();
    }

    /** Anchor (live) mark in the list rows: the switch of the detail screen's 直播 tab. */
    public static boolean isEnabled() {
        return isFootballFeature3Enabled();
    }
}
