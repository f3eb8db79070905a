/*
 * Reports whether the welcome feature is switched on, using the id-based isEnabled check inherited
 * from BaseConfig.
 */
package com.velvirex.android.config.welcome;

import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

public class WelcomeConfig extends BaseConfig {
    public static boolean isWelcomeEnabled() {
        return isEnabled(ConfigId.getWelcomeId());
    }
}
