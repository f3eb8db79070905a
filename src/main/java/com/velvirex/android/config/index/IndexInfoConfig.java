package com.velvirex.android.config.index;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * Each numbered method reads only the ConfigId entry with the same number. isIndexInfoFeatureN and
 * ConfigId.indexInfoFeatureN must stay paired when features are added or renumbered. Nothing is
 * cached here; every call asks isEnabled again.
 */
public class IndexInfoConfig extends BaseConfig {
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
}
