/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the title bar of a live room: title, anchor avatar
 * and name, follow, share-screen (cast) and more buttons.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class AnchorTitleView extends ControlComponentView {

    private final TextView mTitle;
    private final ImageView mIvAnchor;
    private final TextView mAnchorName;
    private final TextView mFollow;
    private final ImageView mShareScreen;
    private final ImageView mMore;

    public AnchorTitleView(Context context) {
        this(context, null);
    }

    public AnchorTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout bar = new LinearLayout(context);
        mIvAnchor = new ImageView(context);
        mAnchorName = new TextView(context);
        mAnchorName.setTextColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mFollow = new TextView(context);
        mFollow.setText("关注");
        mShareScreen = new ImageView(context);
        mMore = new ImageView(context);
        bar.addView(mIvAnchor);
        bar.addView(mAnchorName);
        bar.addView(mTitle);
        bar.addView(mFollow);
        bar.addView(mShareScreen);
        bar.addView(mMore);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState != DKVideoView.STATE_IDLE;
    }

    /**
     * Whether the bar shows the live room's own buttons (follow, cast, more) besides the title and
     * the anchor; returns this view.
     */
    public AnchorTitleView setFlag(boolean showRoomButtons) {
        int visibility = showRoomButtons ? VISIBLE : GONE;
        mFollow.setVisibility(visibility);
        mShareScreen.setVisibility(visibility);
        mMore.setVisibility(visibility);
        return this;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The cast (share screen) button. */
    public View getShareSreenView() {
        return mShareScreen;
    }

    public TextView getAnchorNameView() {
        return mAnchorName;
    }

    public View getFollowView() {
        return mFollow;
    }

    public ImageView getIvAnchor() {
        return mIvAnchor;
    }

    public View getMoreView() {
        return mMore;
    }
}
