package com.velvirex.android.wrap;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry points of the album picker, by the media offered: images, videos or both, at most
 * maxCount picks.
 * <p>
 * The system's picker ({@link Intent#ACTION_GET_CONTENT} of the kind asked, several where maxCount
 * is over 1), started for a result through the activity's result registry. A picked document that
 * is not a file is copied into the app's cache, since the callers read and upload files; the
 * callback gets the paths, the picked uris and their items (MIME type and size) on the main
 * thread, or cancel when nothing is picked.
 */
public class AlbumVideoWrap {

    private static final String TAG = "AlbumVideoWrap";

    private static final String IMAGES = "image/*";
    private static final String VIDEOS = "video/*";
    private static final String MEDIA = "*/*";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger PICKS = new AtomicInteger();

    /** Images. */
    public static void openAlbum(Activity activity, int maxCount, AlbumVideoCall call) {
        open(activity, maxCount, IMAGES, call);
    }

    /** Images. */
    public static void openImageAlbum(Activity activity, int maxCount, AlbumVideoCall call) {
        open(activity, maxCount, IMAGES, call);
    }

    /** Images. */
    public static void selectImages(Activity activity, int maxCount, AlbumVideoCall call) {
        open(activity, maxCount, IMAGES, call);
    }

    /** Videos. */
    public static void openVideoAlbum(Activity activity, int maxCount, AlbumVideoCall call) {
        open(activity, maxCount, VIDEOS, call);
    }

    /** Videos. */
    public static void selectVideo(Activity activity, int maxCount, AlbumVideoCall call) {
        open(activity, maxCount, VIDEOS, call);
    }

    /** Images and videos. */
    public static void selectMedia(Activity activity, int maxCount, AlbumVideoCall call) {
        open(activity, maxCount, MEDIA, call);
    }

    private static void open(Activity activity, int maxCount, String media, AlbumVideoCall call) {
        if (call == null || activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(media);
        if (MEDIA.equals(media)) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{IMAGES, VIDEOS});
        }
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>();
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(TAG + PICKS.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get(0).unregister();
                    List<Uri> uris = picked(result, maxCount);
                    if (uris.isEmpty()) {
                        call.cancel();
                    } else {
                        new Thread(() -> deliver(activity, uris, call), TAG).start();
                    }
                }));
        launcher.get(0).launch(intent);
    }

    /** The uris the picker answered with, at most maxCount of them. */
    private static List<Uri> picked(ActivityResult result, int maxCount) {
        List<Uri> uris = new ArrayList<>();
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris.size() > maxCount ? new ArrayList<>(uris.subList(0, maxCount)) : uris;
    }

    /** Off the main thread: each uri's file, MIME type and size; then the callback on the main thread. */
    private static void deliver(Activity activity, List<Uri> picked, AlbumVideoCall call) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        List<Item> items = new ArrayList<>();
        ContentResolver resolver = activity.getContentResolver();
        for (Uri uri : picked) {
            String mimeType = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                    ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                    : resolver.getType(uri);
            File file;
            try {
                file = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? new File(uri.getPath()) : copy(activity, uri, mimeType);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "picked " + uri + " not readable", e);
                continue;
            }
            String last = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
            last = last.substring(last.lastIndexOf(':') + 1);
            long id = !last.isEmpty() && TextUtils.isDigitsOnly(last) ? Long.parseLong(last) : -1L;
            paths.add(file.getPath());
            uris.add(uri);
            items.add(new Item(id, mimeType, file.length(), 0L));
        }
        MAIN.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (paths.isEmpty()) {
                call.cancel();
            } else {
                call.onResult(paths, uris, items);
            }
        });
    }

    /** The document's bytes in a new file of the app's cache, named with the type's extension. */
    private static File copy(Activity activity, Uri uri, String mimeType) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = new File(activity.getCacheDir(), "album");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + PICKS.incrementAndGet() + (extension == null ? "" : "." + extension));
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream");
            }
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
