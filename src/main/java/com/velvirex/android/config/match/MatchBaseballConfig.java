package com.velvirex.android.config.match;

import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * The numbered methods map one to one onto ConfigId.baseballFeatureN. Only the per-user method
 * adds a check beyond the flag itself.
 */
public class MatchBaseballConfig extends BaseConfig {
    public static boolean isBaseballFeature1Enabled() {
        return isEnabled(ConfigId.baseballFeature1());
    }

    public static boolean isBaseballFeature2Enabled() {
        return isEnabled(ConfigId.baseballFeature2());
    }

    public static boolean isBaseballFeature3Enabled() {
        return isEnabled(ConfigId.baseballFeature3());
    }

    public static boolean isBaseballFeature4Enabled() {
        return isEnabled(ConfigId.baseballFeature4());
    }

    public static boolean isBaseballFeature5Enabled() {
        return isEnabled(ConfigId.baseballFeature5());
    }

    public static boolean isBaseballFeature6Enabled() {
        return isEnabled(ConfigId.baseballFeature6());
    }

    public static boolean isBaseballFeature7Enabled() {
        return isEnabled(ConfigId.baseballFeature7());
    }

    public static boolean isBaseballFeature8Enabled() {
        return isEnabled(ConfigId.baseballFeature8());
    }

    public static boolean isBaseballFeature9Enabled() {
        return isEnabled(ConfigId.baseballFeature9());
    }

    public static boolean isBaseballFeature10Enabled() {
        return isEnabled(ConfigId.baseballFeature10());
    }

    public static boolean isBaseballFeature11Enabled() {
        return isEnabled(ConfigId.baseballFeature11());
    }

    /**
     * The restriction check runs first and short-circuits. For a restricted user the result is
     * false and the baseballUserFeature flag is never read. For anyone else the result is just the
     * flag.
     */
    public static boolean isBaseballFeatureForUser(String userId) {
        return !UserResourceRepository.isResourceRestricted(userId) && isEnabled(ConfigId.baseballUserFeature());
    }

    /*
     * Named switches of the baseball list; numbered as the tennis list reads its own (5 all,
     * 6 followed, 7 results, 8 live, 9 schedule, 11 filter).
     */

    /** 完整 tab of the list. */
    public static boolean isShowAllTab() {
        return isBaseballFeature5Enabled();
    }

    /** 关注 tab of the list. */
    public static boolean isShowAttentionTab() {
        return isBaseballFeature6Enabled();
    }

    /** 赛果 tab of the list. */
    public static boolean isShowResultTab() {
        return isBaseballFeature7Enabled();
    }

    /** 进行中 tab of the list. */
    public static boolean isShowGoingTab() {
        return isBaseballFeature8Enabled();
    }

    /** 赛程 tab of the list. */
    public static boolean isShowScheduleTab() {
        return isBaseballFeature9Enabled();
    }

    /** League filter of the list. */
    public static boolean isShowFilter() {
        return isBaseballFeature11Enabled();
    }
}
