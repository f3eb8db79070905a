/*
 * Process-wide static slot for one pixel height: each set overwrites it, and get returns 0 until
 * the first set.
 */
package com.velvirex.android.utils;

/**
 * 缓存直播间视频区高度（像素），供弹窗避开视频区布局；0 表示当前没有视频区。
 */
public class CacheVideoHeightManager {

    private static int videoHeight;

    public static int getVideoHeight() {
        return videoHeight;
    }

    public static void setVideoHeight(int height) {
        videoHeight = height;
    }
}
