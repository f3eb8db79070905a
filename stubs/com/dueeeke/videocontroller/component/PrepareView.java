/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the cover shown before the video plays and while
 * it loads.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.DKVideoView;

public class PrepareView extends ControlComponentView {

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_IDLE || playState == DKVideoView.STATE_PREPARING
                || playState == DKVideoView.STATE_START_ABORT;
    }
}
