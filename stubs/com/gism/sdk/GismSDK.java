/*
 * Stand-in for the UC Huichuan ad-attribution SDK (com.gism.sdk), a vendor service that no
 * registry here serves. It sends nothing: it keeps the configuration, logs what it is asked to
 * report when debug is on, and reports no OAID (no OAID service runs here). The name of the OAID
 * call (getOaid) is inferred: the app's copy only holds its obfuscated name.
 */
package com.gism.sdk;

import android.util.Log;

public final class GismSDK {

    private static final String TAG = "GismSDK";
    private static volatile boolean debug;
    private static volatile GismConfig config;

    private GismSDK() {
    }

    public static void debug() {
        debug = true;
    }

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
    }

    /** Asks for the device's OAID; the callback is not called when there is none, as here. */
    public static void getOaid(OaidCallback callback) {
        log("getOaid: no OAID service");
    }

    public static void onEvent(GismEventBuilder.GismEvent event) {
        log("onEvent " + event.getName() + " " + event.getValues());
    }

    public static void onLaunchApp() {
        log("onLaunchApp");
    }

    public static void onExitApp() {
        log("onExitApp");
    }

    private static void log(String message) {
        if (config == null) {
            Log.w(TAG, message + " (GismSDK.init was not called)");
        } else if (debug) {
            Log.d(TAG, message + " appID=" + config.getAppID());
        }
    }

    public interface OaidCallback {
        void onOaid(String oaid);
    }
}
