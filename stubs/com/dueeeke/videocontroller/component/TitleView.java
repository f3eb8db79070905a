/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the title bar shown in full screen.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.DKVideoView;

/**
 * Shows the title in a single white text line that spans the width, and only while the player is
 * in full screen, whatever the play state.
 */
public class TitleView extends ControlComponentView {

    private final TextView mTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playerState == DKVideoView.PLAYER_FULL_SCREEN;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
