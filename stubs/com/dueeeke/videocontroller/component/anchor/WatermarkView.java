/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the watermark laid over a live stream while it
 * plays.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class WatermarkView extends ControlComponentView {

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState != DKVideoView.STATE_IDLE;
    }
}
