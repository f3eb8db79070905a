/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the slim progress line of a news video playing in
 * a list.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class NewsSimpleModeView extends ControlComponentView {

    public NewsSimpleModeView(Context context) {
        this(context, null);
    }

    public NewsSimpleModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsSimpleModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_PLAYING || playState == DKVideoView.STATE_PAUSED
                || playState == DKVideoView.STATE_BUFFERING || playState == DKVideoView.STATE_BUFFERED;
    }
}
