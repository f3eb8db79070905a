/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk), a vendor analytics service that no
 * registry here serves. It sends nothing: it keeps the app key and channel it is set up with and
 * whether the user granted the privacy policy, and logs when logging is on. No OAID service runs
 * here, so getOaid answers with none (null).
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static final String TAG = "UMConfigure";
    private static volatile boolean logEnabled;
    private static volatile boolean policyGranted;
    private static volatile boolean initialized;
    private static volatile String appKey;
    private static volatile String channel;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Sets up without collecting anything, before the user has answered the privacy policy. */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        log("preInit channel=" + channelName);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
        log("policy granted=" + granted);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = policyGranted;
        log("init channel=" + channelName + " initialized=" + initialized);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid(null);
        }
    }

    /** Whether init ran after the privacy policy was granted. */
    public static boolean isInit() {
        return initialized;
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message + " appKey=" + appKey + " channel=" + channel);
        }
    }
}
