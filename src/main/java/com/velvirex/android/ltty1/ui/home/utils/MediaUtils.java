/*
 * Video helpers for publishing. They look up a file's size, check a size limit with unit
 * conversion, and extract a cover frame. Frame extraction hands the listener straight to the base
 * library's extractor as its callback.
 */
package com.velvirex.android.ltty1.ui.home.utils;

import java.io.File;

/**
 * 发布页的视频工具：文件大小、大小上限判断、取视频封面帧
 */
public class MediaUtils {

    /**
     * 取到的封面帧文件，失败为 null；在主线程回调
     */
    public interface OnFrameListener {
        void onFrame(File file);
    }

    /**
     * 文件字节数，不存在时为 0
     */
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * size 字节是否超过 limit 个 unit（"B"、"K"、"M"、"G"）
     */
    public static boolean checkFileSize(long size, double limit, String unit) {
        // Units use powers of 1024, and an unknown or null unit falls back to megabytes. For
        // example, 5,242,880 bytes with limit 5 and unit "X" gives 5.0, which is not over the
        // limit because the comparison is strict.
        double value;
        if ("B".equalsIgnoreCase(unit)) {
            value = size;
        } else if ("K".equalsIgnoreCase(unit)) {
            value = size / 1024d;
        } else if ("G".equalsIgnoreCase(unit)) {
            value = size / (1024d * 1024d * 1024d);
        } else {
            value = size / (1024d * 1024d);
        }
        return value > limit;
    }

    /**
     * 取视频的封面帧，保存成图片后回调
     */
    public static void getVideoFrame(String videoPath, OnFrameListener listener) {
        com.velvirex.android.baselib.utils.utils.MediaUtils.extractVideoFrame(videoPath, listener::onFrame);
    }

    /**
     * 发布评论时视频的封面：取视频的封面帧，与视频一起上传
     */
    public static void compressVideo(String videoPath, OnFrameListener listener) {
        getVideoFrame(videoPath, listener);
    }
}
