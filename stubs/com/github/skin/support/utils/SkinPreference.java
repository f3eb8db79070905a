/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored skin: its name and the loader strategy that loads it (empty name = default skin). */
public class SkinPreference {

    private static final String FILE_NAME = "meta-data";
    private static final String KEY_SKIN_NAME = "skin-name";
    private static final String KEY_SKIN_STRATEGY = "skin-strategy";
    private static SkinPreference sInstance;

    private final SharedPreferences mPref;

    private SkinPreference(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (SkinPreference.class) {
                if (sInstance == null) {
                    sInstance = new SkinPreference(context);
                }
            }
        }
    }

    /** Needs {@link #init(Context)} first (SkinCompatManager.withoutActivity calls it). */
    public static SkinPreference getInstance() {
        return sInstance;
    }

    public String getSkinName() {
        return mPref.getString(KEY_SKIN_NAME, "");
    }

    public int getSkinStrategy() {
        return mPref.getInt(KEY_SKIN_STRATEGY, -1);
    }

    public void setSkin(String skinName, int strategy) {
        mPref.edit().putString(KEY_SKIN_NAME, skinName == null ? "" : skinName)
                .putInt(KEY_SKIN_STRATEGY, strategy).apply();
    }
}
