/*
 * Static on/off switches for anchor features, each reading one ConfigId entry through
 * BaseConfig.isOpen, plus a named alias that the main screen reads.
 */
package com.velvirex.android.config.anchor;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * 主播相关配置
 */
public class AnchorConfig extends BaseConfig {

    public static boolean isAnchorFlagFirst() {
        return isOpen(ConfigId.anchorFlagFirstId());
    }

    public static boolean isAnchorFlagSecond() {
        return isOpen(ConfigId.anchorFlagSecondId());
    }

    public static boolean isAnchorFlagThird() {
        return isOpen(ConfigId.anchorFlagThirdId());
    }

    public static boolean isAnchorFlagFourth() {
        return isOpen(ConfigId.anchorFlagFourthId());
    }

    public static boolean isAnchorFlagFifth() {
        return isOpen(ConfigId.anchorFlagFifthId());
    }

    public static boolean isAnchorFlagSixth() {
        return isOpen(ConfigId.anchorFlagSixthId());
    }

    public static boolean isAnchorFlagSeventh() {
        return isOpen(ConfigId.anchorFlagSeventhId());
    }

    public static boolean isAnchorFlagEighth() {
        return isOpen(ConfigId.anchorFlagEighthId());
    }

    /*
     * Named switch.
     */

    /** The anchor section: the switch the main screen reads for its anchor tab. */
    public static boolean isAnchorEnabled() {
        // Delegates to the first flag, so isAnchorEnabled and isAnchorFlagFirst always return the
        // same value; pointing the anchor tab at another switch means changing only this call.
        return isAnchorFlagFirst();
    }
}
