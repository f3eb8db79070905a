/*
 * The single SharedPUtil instance whose backing store can be pointed at a named MMKV file;
 * MenuConfigHelper switches it to a per-channel, per-version file before saving or reading
 * entries.
 */
package com.velvirex.android.config.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.velvirex.android7.loglib.Logan;

/**
 * 新配置文件
 */
public class NewConfigFile extends SharedPUtil {

    private NewConfigFile() {
    }

    @NonNull
    public static NewConfigFile getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 切换文件
     * @param name 文件名
     */
    public void switchFile(String name) {
        // An empty name or the file already open leaves the store as it is, so repeated init calls
        // do not reopen it.
        if (!TextUtils.isEmpty(name) && !name.equals(currentFileId)) {
            // Assigns the MMKV instance to prefs; until this first runs, prefs is null and
            // SharedPUtil reads return "".
            prefs = MMKV.mmkvWithID(name, 0);
            currentFileId = name;
            Logan.log("menuConfig", "NewConfigFile=" + name);
        }
    }

    /**
     * 单例持有者
     */
    private static final class InstanceHolder {
        static final NewConfigFile INSTANCE = new NewConfigFile();
    }
}
