/*
 * Answers whether each content zone is on. The plain zone check uses only its own id. Every other
 * zone also needs its parent feature on: anchor, material, or index plus the matching index
 * section. Because && short-circuits, a zone's own flag is read only after its parents pass.
 */
package com.velvirex.android.config.zone;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;
import com.velvirex.android.config.Material.MaterialConfig;
import com.velvirex.android.config.anchor.AnchorConfig;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.config.index.IndexConfig;
import com.velvirex.android.config.index.IndexInfoConfig;
import com.velvirex.android.config.index.IndexObriBexConfig;

public class ZoneConfig extends BaseConfig {
    public static boolean isZoneEnabled() {
        return isEnabled(ConfigId.getZoneId());
    }

    public static boolean isAnchorZoneEnabled() {
        return AnchorConfig.isAnchorEnabled() && isEnabled(ConfigId.getAnchorZoneId());
    }

    /**
     * All three flags must be true, in this order: index, index community, then the community zone
     * id.
     */
    public static boolean isIndexCommunityZoneEnabled() {
        return IndexConfig.isIndexEnabled() && IndexCommunityConfig.isIndexCommunityEnabled()
                && isEnabled(ConfigId.getIndexCommunityZoneId());
    }

    public static boolean isIndexInfoZoneEnabled() {
        return IndexConfig.isIndexEnabled() && IndexInfoConfig.isIndexInfoEnabled()
                && isEnabled(ConfigId.getIndexInfoZoneId());
    }

    public static boolean isIndexObriBexZoneEnabled() {
        return IndexConfig.isIndexEnabled() && IndexObriBexConfig.isIndexObriBexEnabled()
                && isEnabled(ConfigId.getIndexObriBexZoneId());
    }

    public static boolean isMaterialZoneEnabled() {
        return MaterialConfig.isMaterialEnabled() && isEnabled(ConfigId.getMaterialZoneId());
    }
}
