/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the screen shown when a live stream has ended.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class AnchorCompleteView extends ControlComponentView {

    public AnchorCompleteView(Context context) {
        this(context, null);
    }

    public AnchorCompleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_PLAYBACK_COMPLETED;
    }
}
