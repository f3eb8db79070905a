/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the swipe hint of a news video.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class NewsGestureView extends ControlComponentView {

    public NewsGestureView(Context context) {
        this(context, null);
    }

    public NewsGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        // shown only while a swipe changes volume, brightness or position; the stand-in takes no swipes
        return false;
    }
}
