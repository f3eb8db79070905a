/*
 * Exposes one static switch that reports whether the Material feature is open in BaseConfig.
 */
package com.velvirex.android.config.Material;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * Material 配置
 */
public class MaterialConfig extends BaseConfig {

    public static boolean isMaterialEnabled() {
        return isOpen(ConfigId.materialEnabledId());
    }
}
