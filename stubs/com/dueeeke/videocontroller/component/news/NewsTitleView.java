/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the title bar of a news video: back button (in
 * portrait only when asked), title and share-screen (cast) button; shown in full screen, or in
 * portrait with its back button.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class NewsTitleView extends ControlComponentView {

    private ImageView mBack;
    private TextView mTitle;
    private ImageView mShareScreen;
    private boolean mPortraitHintBack;

    public NewsTitleView(Context context) {
        this(context, null);
    }

    public NewsTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout bar = new LinearLayout(context);
        mBack = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mShareScreen = new ImageView(context);
        bar.addView(mBack);
        bar.addView(mTitle);
        bar.addView(mShareScreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playerState == DKVideoView.PLAYER_FULL_SCREEN || mPortraitHintBack;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Shows the bar with its back button in portrait too. */
    public void setPortratHintBack(boolean portraitHintBack) {
        mPortraitHintBack = portraitHintBack;
        setVisibility(isShownIn(mPlayState, mPlayerState) ? VISIBLE : GONE);
    }

    public void setOnBackListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /** The cast (share screen) button. */
    public View getShareSreenView() {
        return mShareScreen;
    }
}
