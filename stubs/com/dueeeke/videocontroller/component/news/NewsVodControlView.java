/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the control bar of a news video, with a mute
 * button whose choice holds for every news video (NewsVideoController.isMute).
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class NewsVodControlView extends ControlComponentView {

    private final ImageView mMuteButton;

    public NewsVodControlView(Context context) {
        this(context, null);
    }

    public NewsVodControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsVodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMuteButton = new ImageView(context);
        mMuteButton.setSelected(NewsVideoController.isMute);
        mMuteButton.setOnClickListener(v -> setMute(!NewsVideoController.isMute));
        addView(mMuteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_PLAYING || playState == DKVideoView.STATE_PAUSED
                || playState == DKVideoView.STATE_BUFFERING || playState == DKVideoView.STATE_BUFFERED;
    }

    public void setmMuteButtonVisible(boolean visible) {
        mMuteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Mutes or unmutes the player, and keeps the choice for the next news video. */
    public void setMute(boolean mute) {
        NewsVideoController.isMute = mute;
        mMuteButton.setSelected(mute);
        if (mControlWrapper != null) {
            mControlWrapper.setMute(mute);
        }
    }
}
