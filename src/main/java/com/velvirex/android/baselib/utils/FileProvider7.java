package com.velvirex.android.baselib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Android 7 文件共享
 * From Android 7 a file handed to another app (the camera, the cropper) must go through a
 * FileProvider; earlier versions take the plain file Uri.
 */
public class FileProvider7 {

    public static final FileProvider7 INSTANCE = new FileProvider7();
    public static final FileProvider7 Companion = INSTANCE;

    private FileProvider7() {
    }

    /**
     * The FileProvider authority the manifest declares: the package name plus ".fileprovider".
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }
}
