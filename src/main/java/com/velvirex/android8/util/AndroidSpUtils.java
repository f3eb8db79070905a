/*
 * Wraps one private SharedPreferences file behind static methods. init must run before put or any
 * getter, since they all use the shared static field.
 */
package com.velvirex.android8.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AndroidSpUtils {
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences("AndroidSpUtils_NEW", Context.MODE_PRIVATE );
    }

    public static void put(String fieldName, Object value) {

        SharedPreferences.Editor editor=sharedPreferences.edit();
        // A null value is stored as the literal string "null", so getString later returns "null"
        // for that key, not the default.
        if (value==null){
            editor.putString(fieldName,"null");
            editor.apply();
            return;
        }

        // Picks the typed putter by simple class name. Any other type, such as Double, is not
        // written, but apply still runs.
        String type = value.getClass().getSimpleName();
        if ("String".equals(type)) editor.putString(fieldName,(String) value);
        else if ("Integer".equals(type)) editor.putInt(fieldName,(Integer) value);
        else if ("Boolean".equals(type)) editor.putBoolean(fieldName,(Boolean) value);
        else if ("Float".equals(type)) editor.putFloat(fieldName,(Float) value);
        else if ("Long".equals(type)) editor.putLong(fieldName,(Long) value);
        editor.apply();
    }

    public static String getString(String name, String def) {
        return sharedPreferences.getString(name, def);
    }

    public static Boolean getBoolean(String name, Boolean def) {
        // def is unboxed, so it must not be null.
        return sharedPreferences.getBoolean(name, def);
    }
}
