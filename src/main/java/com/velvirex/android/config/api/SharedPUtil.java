package com.velvirex.android.config.api;

import android.content.SharedPreferences;

/**
 * Shared Preference 工具类
 */
public class SharedPUtil {

    /**
     * Null until a subclass assigns it. Until then, clearAll returns false, getString returns ""
     * and putString does nothing.
     */
    protected SharedPreferences prefs;
    protected String currentFileId = "";

    /**
     * 清空所有数据
     * @return true-成功, false-失败
     */
    public boolean clearAll() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            // commit writes synchronously and returns whether the write succeeded.
            return editor.commit();
        }
        return false;
    }

    /**
     * 获取字符串
     * @param key 键
     * @return 值
     */
    public String getString(String key) {
        if (prefs != null) {
            // A missing key reads as an empty string.
            return prefs.getString(key, "");
        }
        return "";
    }

    /**
     * 设置字符串
     * @param key 键
     * @param value 值
     */
    public void putString(String key, String value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }
}
