package com.velvirex.android.baselib.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Intent 工具
 */
public class IntentUtils {

    public static final IntentUtils INSTANCE = new IntentUtils();

    private IntentUtils() {
    }

    /**
     * An ACTION_VIEW intent that opens the file in an app that handles its type. From Android 7 the
     * file is shared through the FileProvider of the given authority, with read permission granted.
     *
     * @param isNewTask add FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
     */
    public Intent getOpenFileIntent(File file, String authority, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppUtils.getAppContext(), authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file));
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
