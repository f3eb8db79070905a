package com.velvirex.android.baselib.data.event;

/**
 * 关闭视频时的悬浮窗状态: whether the video was playing and whether the floating window shows.
 */
public class FloatWindowEvent {

    public boolean isPlaying;
    public boolean floatWindowShow;

    public FloatWindowEvent(boolean isPlaying, boolean floatWindowShow) {
        this.isPlaying = isPlaying;
        this.floatWindowShow = floatWindowShow;
    }
}
