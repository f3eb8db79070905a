/*
 * Reports whether the mine feature is switched on, using the id-based isEnabled check inherited
 * from BaseConfig.
 */
package com.velvirex.android.config.mine;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

public class MineConfig extends BaseConfig {
    public static boolean isMineEnabled() {
        return isEnabled(ConfigId.getMineId());
    }
}
