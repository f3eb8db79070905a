/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the danmaku settings of a live room, offered in
 * full screen.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class AnchorDanmuSettingView extends ControlComponentView {

    public AnchorDanmuSettingView(Context context) {
        this(context, null);
    }

    public AnchorDanmuSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorDanmuSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playerState == DKVideoView.PLAYER_FULL_SCREEN;
    }
}
