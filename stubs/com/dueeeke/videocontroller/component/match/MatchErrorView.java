/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the screen shown when a match stream cannot be
 * played, with a retry.
 */
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class MatchErrorView extends ControlComponentView {

    private final TextView mRetry;
    private String mPlayDomains;

    public MatchErrorView(Context context) {
        this(context, null);
    }

    public MatchErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRetry = new TextView(context);
        mRetry.setText("重试");
        mRetry.setOnClickListener(v -> replay());
        addView(mRetry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_ERROR;
    }

    /** The stream hosts the room can be played from, as the room detail gives them. */
    public void setPlayDomains(String playDomains) {
        mPlayDomains = playDomains;
    }

    public String getPlayDomains() {
        return mPlayDomains;
    }

    /** Plays the stream again from the start. */
    public void replay() {
        if (mControlWrapper != null) {
            mControlWrapper.replay(true);
        }
    }
}
