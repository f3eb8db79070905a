/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the cover of a match stream shown before it plays
 * and while it loads.
 */
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class MatchPrepareView extends ControlComponentView {

    public MatchPrepareView(Context context) {
        this(context, null);
    }

    public MatchPrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchPrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_IDLE || playState == DKVideoView.STATE_PREPARING
                || playState == DKVideoView.STATE_START_ABORT;
    }
}
