/*
 * Thin wrapper over a private SharedPreferences file (mode 0). One Editor is created up front and
 * reused for every write, and each change is saved asynchronously with apply.
 */
package com.velvirex.android.ltty4.cache;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class SpUtils {
    private android.content.SharedPreferences preferences;
    private android.content.SharedPreferences.Editor editor;

    public SpUtils(String name, Context context) {
        this.preferences = context.getSharedPreferences(name, 0);
        this.editor = this.preferences.edit();
        this.editor.apply();
    }

    public void clear() {
        // Removes every key in the file, not only those this class wrote.
        this.editor.clear().apply();
    }

    public String getString(String key, String defaultValue) {
        return this.preferences.getString(key, defaultValue);
    }

    public void putString(String key, String val) {
        this.editor.putString(key, val).apply();
    }
}
