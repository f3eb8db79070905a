package com.velvirex.android.config.index;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * Static flag lookups for the community section. Each method reads one ConfigId entry through the
 * inherited isEnabled.
 */
public class IndexCommunityConfig extends BaseConfig {
    public static boolean isCommunityFeedEnabled() {
        return isEnabled(ConfigId.communityFeed());
    }

    public static boolean isCommunityPostEnabled() {
        return isEnabled(ConfigId.communityPost());
    }

    public static boolean isCommunityTopicEnabled() {
        return isEnabled(ConfigId.communityTopic());
    }

    public static boolean isCommunityRecommendEnabled() {
        return isEnabled(ConfigId.communityRecommend());
    }

    /*
     * Named switches.
     */

    /** The community section (its feed). */
    public static boolean isIndexCommunityEnabled() {
        return isCommunityFeedEnabled();
    }

    /** Whether every circle is listed; off drops the circles named with the hidden keyword. */
    public static boolean isShowAllCircles() {
        return isEnabled(ConfigId.showAllCircles());
    }
}
