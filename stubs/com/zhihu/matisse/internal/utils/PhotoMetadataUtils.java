/*
 * Stand-in for the Matisse fork the app imports as com.zhihu.matisse (com.zhihu.android:matisse is
 * not served here). Only the members the app calls, named after Matisse where it has them; the
 * fork-only members have descriptive names. Written from the app's callers.
 */
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    /**
     * Adds the JPEG {@code file} (e.g. a camera capture) to the media store and returns its row id,
     * or -1 when it could not be added.
     */
    public static long insertImage(Activity activity, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        try {
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
