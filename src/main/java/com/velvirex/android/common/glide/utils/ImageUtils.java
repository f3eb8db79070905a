/*
 * Static helpers for the image loading code: file copying, choosing cache and image folders,
 * permission and GIF checks, debug logging gated on BFImage.config, and moving work between
 * threads. The folder helpers create the folder they return through ensureDirectory.
 * runInBackground hands a job to a new worker thread, while runOnMainThread and
 * showToastOnMainThread post work through one shared Handler bound to the main looper.
 */
package com.velvirex.android.common.glide.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.player.util.ToastUtils;
import com.velvirex.android.common.glide.BFImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImageUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageUtils() {

    }

    public static boolean hasPermission(@Nullable Context context, @NotNull String permission) {
        // Zero is PackageManager.PERMISSION_GRANTED, and a null context counts as not granted.
        return context != null && context.checkSelfPermission(permission) == 0;
    }

    public static boolean copyFile(@Nullable File source, @Nullable File dest) {
        // Copies only when both files are given, they differ, and the source is an existing
        // regular file; any other case returns false without touching dest.
        if (source != null && dest != null && !source.equals(dest) && source.exists() && source.isFile()) {
            InputStream ins = null;
            OutputStream ous = null;
            try {
                // java.nio.file.Files exists from API 26, so older devices use the plain file
                // streams.
                if (Build.VERSION.SDK_INT >= 26) {
                    ins = Files.newInputStream(source.toPath());
                    ous = new BufferedOutputStream(Files.newOutputStream(dest.toPath()));
                } else {
                    ins = new FileInputStream(source);
                    ous = new BufferedOutputStream(new FileOutputStream(dest));
                }

                byte[] buff = new byte[8192];

                int len;
                // Reads in 8 KiB chunks, and len is the count actually read, so a short last read
                // writes only that many bytes.
                while ((len = ins.read(buff, 0, 8192)) != -1) {
                    ous.write(buff, 0, len);
                }

                ous.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (ous != null) {
                    try {
                        ous.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    private static void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private static final String getAppStorageRoot(Context context) {
        // Uses external storage plus the package name when storage is mounted or there is no
        // context, and otherwise the app's private files folder plus the package name.
        String root = "mounted".equals(Environment.getExternalStorageState()) || context == null ? Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + (context != null ? context.getPackageName() : null) : context.getFilesDir().getAbsolutePath() + File.separator + context.getPackageName();
        ensureDirectory(root);
        return root;
    }

    /**
     * Returns the internal cache entry if it already exists; otherwise it uses the external cache
     * when that is writable, and falls back to the internal path even if it does not exist. A null
     * uniqueName returns the cache folder itself, and context must not be null.
     */
    public static File getDiskCacheFile(Context context,  String uniqueName) {
        File cache = getInternalCacheFile(context, uniqueName);
        if (cache != null && cache.exists()) {
            return cache;
        } else {
            File externalCache = context.getExternalCacheDir();
            return externalCache != null && externalCache.canWrite() ? (uniqueName == null ? externalCache : new File(externalCache, uniqueName)) : cache;
        }
    }

    @NotNull
    public static File getImageManagerCacheDir(@Nullable Context context) {
        return context != null ? ImageUtils.getDiskCacheFile(context, "image_manager_disk_cache") : null;
    }

    @NotNull
    public static final String getImagesDirectory(@Nullable Context context) {
        // The path ends with a separator (root/Images/), so callers can append a file name
        // directly.
        String name = getAppStorageRoot(context) + File.separator + "Images" + File.separator;
        ensureDirectory(name);
        return name;
    }

    private static File getInternalCacheFile(Context context, String uniqueName) {
        File cache = context.getCacheDir();
        if (cache == null) {
            return null;
        } else {
            return uniqueName == null ? cache : new File(cache, uniqueName);
        }
    }

    private static ExecutorService createSingleThreadExecutor() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        return service;
    }

    public static boolean isGif(@Nullable Object model) {
        // This is a case-sensitive suffix check: "a.GIF", or a URL with a query after ".gif",
        // returns false, and a model that is not a String never counts.
        return model instanceof String && ((String)model).endsWith(".gif");
    }

    private static void showToast(Context context, String message, int time) {
        ToastUtils.show(context, message, time);
    }

    public static void logDebug(@NotNull String message) {
        if (BFImage.config.isDebug()) {
            Log.d("BFImage", "-----> " + message);
        }

    }

    public static void logError(@NotNull String message) {
        if (BFImage.config.isDebug()) {
            Log.e("BFImage", "-----> " + message);
        }

    }

    public static void runInBackground(@NotNull Runnable job) {
        // Each call makes its own one-thread executor. Calling shutdown right after execute lets
        // the queued job finish and then ends the thread, so nothing has to be closed later.
        ExecutorService service = ImageUtils.createSingleThreadExecutor();
        service.execute(job);
        service.shutdown();
    }

    public static void runOnMainThread(@NotNull Runnable action) {
        mainHandler.post(action);
    }

    public static void showToastOnMainThread(@Nullable Context context, @NotNull String message, int time) {
        // A null context drops the toast without notice; otherwise the toast is posted to the main
        // thread.
        if (context != null) {
            ImageUtils.runOnMainThread(new Runnable() {
                public void run() {
                    ImageUtils.showToast(context, message, time);
                }
            });
        }

    }
}
