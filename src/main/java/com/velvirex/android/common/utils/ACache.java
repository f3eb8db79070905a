/*
 * Maps each key to one file in the cache directory's ACache folder, with one instance per folder
 * path. A file holds the expiry time in milliseconds followed by the serialized value. put writes
 * both, and getAsObject reads the time first.
 */
package com.velvirex.android.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>文件缓存</p>
 * Keeps Serializable values as files in the app's cache directory, each with the time it stops
 * being valid; an expired or unreadable value reads as null and its file is removed.
 */
public class ACache {
    private static final String DIR_NAME = "ACache";
    /**
     * One ACache per absolute folder path, so every caller shares one instance and its lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode, so two keys with equal hashCodes share one file,
        // and the later put replaces the earlier value.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * @param saveTime 有效时长(秒); 0 or less keeps the value until it is replaced
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        if (key == null || value == null) {
            return;
        }
        // With saveTime 60 at time t ms this gives t + 60000. The 1000L keeps the product in long
        // arithmetic, so large second counts do not wrap as ints.
        long expireAt = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : Long.MAX_VALUE;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(expireAt);
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write can leave a partial file; a later read then fails on it and deletes
            // it.
            e.printStackTrace();
        }
    }

    public synchronized Object getAsObject(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expireAt = in.readLong();
            // The comparison is strict, so a value is still returned at exactly expireAt.
            if (System.currentTimeMillis() > expireAt) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // A truncated file, a changed class or any other read error removes the file, and the
            // read gives null.
            file.delete();
            return null;
        }
    }
}
