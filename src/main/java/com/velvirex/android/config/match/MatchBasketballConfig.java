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
}
