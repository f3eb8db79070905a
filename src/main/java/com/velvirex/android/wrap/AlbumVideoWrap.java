package com.velvirex.android.wrap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Entry points of the album picker, by the media offered: images, videos or both, at most
 * maxCount picks.
 * <p>
 * Plain stand-in: the album picker screen is not part of this build, so every pick ends with no
 * picked file: the callback's cancel is called (on the main thread, after the call returns), as
 * when the user leaves the album without picking.
 */
public class AlbumVideoWrap {

    private static final String TAG = "AlbumVideoWrap";

    private static final String IMAGES = "images";
    private static final String VIDEOS = "videos";
    private static final String MEDIA = "images and videos";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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
        Log.i(TAG, "album of " + media + " (max " + maxCount + ") not available, nothing picked");
        if (call == null || activity == null) {
            return;
        }
        MAIN.post(() -> {
            if (!activity.isFinishing()) {
                call.cancel();
            }
        });
    }
}
