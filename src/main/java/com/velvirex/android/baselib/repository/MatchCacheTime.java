package com.velvirex.android.baselib.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvirex.android.baselib.utils.AppUtils;

/**
 * When a cached table of a sport was last refreshed from the server, kept per table and sport.
 */
final class MatchCacheTime {

    private static final String PREFS = "match_cache_time";

    private MatchCacheTime() {
    }

    private static SharedPreferences prefs() {
        return AppUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static long get(String table, int sportType) {
        return prefs().getLong(table + "_" + sportType, 0L);
    }

    static void put(String table, int sportType, long time) {
        prefs().edit().putLong(table + "_" + sportType, time).apply();
    }
}
