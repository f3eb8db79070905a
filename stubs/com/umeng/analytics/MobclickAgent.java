/*
 * Stand-in for Umeng analytics (com.umeng.analytics), a vendor analytics service that no registry
 * here serves. It sends nothing: events are only logged, and only once UMConfigure is set up.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static volatile PageMode pageMode = PageMode.AUTO;
    private static volatile String profileId;

    private MobclickAgent() {
    }

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        record(eventId, values);
    }

    public static void onProfileSignIn(String userId) {
        profileId = userId;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }

    private static void record(String eventId, Map<String, Object> values) {
        if (UMConfigure.isInit()) {
            Log.d(TAG, "event " + eventId + " " + values + " user=" + profileId + " pages=" + pageMode);
        }
    }
}
