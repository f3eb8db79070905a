package com.velvirex.android.common.glide.progress;

/**
 * <p>下载进度回调</p>
 * Called on the main thread as a watched url downloads, and once if the download fails.
 */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception exception);
}
