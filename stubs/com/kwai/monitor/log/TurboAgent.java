/*
 * Stand-in for the Kuaishou ad-attribution SDK (com.kwai.monitor.log), a vendor service that no
 * registry here serves. It sends nothing: it keeps the configuration and logs each report it is
 * asked for, and refuses reports before init, as the real agent does.
 */
package com.kwai.monitor.log;

import android.util.Log;

public final class TurboAgent {

    private static final String TAG = "TurboAgent";
    private static volatile TurboConfig config;

    private TurboAgent() {
    }

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    /** 激活上报 */
    public static void onAppActive() {
        report("app_active");
    }

    /** 次日留存上报 */
    public static void onNextDayStay() {
        report("next_day_stay");
    }

    private static void report(String event) {
        if (config == null) {
            Log.w(TAG, event + " not reported: TurboAgent.init was not called");
        } else if (config.isEnableDebug()) {
            Log.d(TAG, event + " appId=" + config.getAppId() + " channel=" + config.getAppChannel());
        }
    }
}
