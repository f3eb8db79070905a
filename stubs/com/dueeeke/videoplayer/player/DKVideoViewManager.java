/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): holds
 * the global player settings and the player views the app keeps by tag (to move one player between
 * screens, e.g. into a floating window).
 */
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.util.PlayerLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class DKVideoViewManager {

    private static volatile DKVideoViewConfig sConfig;
    private static final DKVideoViewManager INSTANCE = new DKVideoViewManager();

    private final Map<String, DKVideoView> mVideoViews = new LinkedHashMap<>();

    private DKVideoViewManager() {
    }

    public static void setConfig(DKVideoViewConfig config) {
        sConfig = config;
        PlayerLog.setDebug(config != null && config.mIsEnableLog);
    }

    public static DKVideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = DKVideoViewConfig.newBuilder().build();
        }
        return sConfig;
    }

    public static DKVideoViewManager instance() {
        return INSTANCE;
    }

    public void add(DKVideoView videoView, String tag) {
        mVideoViews.put(tag, videoView);
    }

    public DKVideoView get(String tag) {
        return mVideoViews.get(tag);
    }

    /** Forgets the view kept under the tag (it is not released). */
    public void remove(String tag) {
        mVideoViews.remove(tag);
    }

    /** Releases the view kept under the tag, and forgets it when asked to. */
    public void releaseByTag(String tag, boolean isRemove) {
        DKVideoView videoView = mVideoViews.get(tag);
        if (videoView != null) {
            videoView.release();
            if (isRemove) {
                remove(tag);
            }
        }
    }
}
