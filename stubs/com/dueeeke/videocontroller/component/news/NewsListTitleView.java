/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the title over a news video in a list, shown until
 * it plays.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class NewsListTitleView extends ControlComponentView {

    private final TextView mTitle;

    public NewsListTitleView(Context context) {
        this(context, null);
    }

    public NewsListTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsListTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_IDLE || playState == DKVideoView.STATE_PREPARING
                || playState == DKVideoView.STATE_START_ABORT;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
