package com.velvirex.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velvirex.android.common.baseapp.AppContext;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's general key-value store, one SharedPreferences file read through AppContext, so it
 * works from the moment BaseApplication has set the application. Objects are kept as Gson JSON.
 */
public class SpUtil {

    private static final String SP_NAME = "sp_common";

    private static SharedPreferences sp() {
        return AppContext.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return sp().getStringSet(key, defValue);
    }

    public static void putStringSet(String key, Set<String> value) {
        // SharedPreferences keeps the set it is given, so a copy is stored.
        sp().edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    /**
     * Stores the value under the type it has: Boolean, Integer, Long, Float and String go in as
     * such, anything else as Gson JSON (read back with getObject).
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    public static void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        putString(key, new Gson().toJson(value));
    }

    /**
     * Reads back what putObject stored; null when the key is absent or its JSON no longer parses.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
