/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): the
 * player library's own small preference file.
 */
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferenceUtil {

    private static volatile SharedPreferenceUtil sInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("dkplayer", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferenceUtil(context);
                }
            }
        }
        return sInstance;
    }

    /** The number stored under the key, 0 when none is. */
    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    /** Stores the number under the key. */
    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
