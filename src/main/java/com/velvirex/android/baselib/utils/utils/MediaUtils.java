/*
 * Saves a video frame as a JPEG. extractVideoFrame starts an AsyncTask, and its background step
 * opens the video with MediaMetadataRetriever and grabs a frame. It writes the frame to a
 * timestamped file in the public Pictures/image directory made by createMediaFile. The resulting
 * File, or null on any failure, is then passed to the listener on the main thread.
 */
package com.velvirex.android.baselib.utils.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MediaUtils {
    /**
     * Static and shared by every caller. It holds the path most recently produced by
     * createMediaFile.
     */
    public static File lastFile;

    /**
     * Returns at once. The result arrives later through the listener.
     */
    public static void extractVideoFrame(String uri, OnLoadVideoImageListener listener) {
        LoadVideoImageTask task = new LoadVideoImageTask(listener);
        task.execute(uri);
    }

    /**
     * Type 1 gives IMG_<timestamp>.jpg and type 2 gives VID_<timestamp>.mp4. Any other type, or a
     * directory that cannot be created, gives null.
     */
    private static File createMediaFile(int mediaType) {
        File mediaStorageDir = new File(
                                          Environment.getExternalStoragePublicDirectory(
                                                                                        Environment.DIRECTORY_PICTURES), "image");


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The timestamp has one-second resolution, so two calls within the same second produce the
        // same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (mediaType == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (mediaType == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        lastFile = mediaFile;
        return mediaFile;
    }

    public interface OnLoadVideoImageListener {
        void onImageLoaded(File image);
    }

    public static class LoadVideoImageTask extends AsyncTask<String, Integer, File> {
        private OnLoadVideoImageListener listener;

        public LoadVideoImageTask(OnLoadVideoImageListener listener) {
            this.listener = listener;
        }

        @Override
        protected File doInBackground(String... params) {
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                // Only the first parameter is used. Sources starting with "http" go through the
                // headers overload with an empty map, and anything else is treated as a local path
                // or URI string.
                String uri = params[0];
                if (uri.startsWith("http")) {
                    media.setDataSource(uri, new HashMap<String, String>());
                } else {
                    media.setDataSource(uri);
                }
                // With no time argument, the retriever chooses the frame itself.
                Bitmap bitmap = media.getFrameAtTime();
                File imageFile = createMediaFile(1);
                // An existing file at this path is deleted so the new frame replaces it.
                if (imageFile != null && imageFile.exists()) {
                    imageFile.delete();
                }
                FileOutputStream fos = null;
                try {
                    // A null file or bitmap throws here. The outer catch turns that into a null
                    // result.
                    fos = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A write failure returns null. The finally blocks still close the stream and
                    // release the retriever.
                    return null;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return imageFile;
                } finally {
                    // The retriever is released on every path, including early returns and
                    // exceptions.
                    media.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread. A null file means extraction or writing failed.
            super.onPostExecute(file);
            if (listener != null) {
                listener.onImageLoaded(file);
            }
        }
    }
}
