/*
 * Four static sort switches, each answering whether one ConfigId entry is open through
 * BaseConfig.isOpen; callers choose a sort mode from them.
 */
package com.velvirex.android.config.anchor;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * 排序配置
 */
public class AnchorSortConfig extends BaseConfig {

    public static boolean isSortFlagFirst() {
        return isOpen(ConfigId.sortFlagFirstId());
    }

    public static boolean isSortFlagSecond() {
        return isOpen(ConfigId.sortFlagSecondId());
    }

    public static boolean isSortFlagThird() {
        return isOpen(ConfigId.sortFlagThirdId());
    }

    public static boolean isSortFlagFourth() {
        return isOpen(ConfigId.sortFlagFourthId());
    }

}
