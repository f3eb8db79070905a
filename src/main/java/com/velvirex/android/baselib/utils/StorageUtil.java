package com.velvirex.android.baselib.utils;

import android.content.Context;

import java.io.File;

/**
 * 存储路径
 */
public class StorageUtil {

    private static final StorageUtil INSTANCE = new StorageUtil();

    private StorageUtil() {
    }

    public static StorageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The app's cache folder: the external one when mounted, else the internal one.
     */
    public String getCachePath() {
        Context context = AppUtils.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }
}
