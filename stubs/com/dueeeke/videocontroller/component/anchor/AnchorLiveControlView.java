/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the control bar of a live room (emoji and keyboard
 * buttons for chat, hot count, definition choice, full-screen button), shown while the stream
 * plays. It tells the app when the player enters or leaves full screen (unless its controller
 * already does), and shows the app's QR code view beside it in full screen.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.FullScreenListener;
import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class AnchorLiveControlView extends ControlComponentView {

    private final ImageView mEmoji;
    private final TextView mKeyboard;
    private final TextView mFollowCount;
    private final FrameLayout mResolution;
    private final ImageView mFullScreen;
    private FullScreenListener mFullScreenListener;
    private ScreenOrientationChangeListener mOrientationListener;
    private View mQrCodeViewTarget;

    public AnchorLiveControlView(Context context) {
        this(context, null);
    }

    public AnchorLiveControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout bar = new LinearLayout(context);
        mEmoji = new ImageView(context);
        mKeyboard = new TextView(context);
        mFollowCount = new TextView(context);
        mFollowCount.setTextColor(Color.WHITE);
        mResolution = new FrameLayout(context);
        mFullScreen = new ImageView(context);
        mFullScreen.setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.toggleFullScreen();
            }
        });
        bar.addView(mEmoji);
        bar.addView(mKeyboard);
        bar.addView(mFollowCount);
        bar.addView(mResolution);
        bar.addView(mFullScreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_PREPARED || playState == DKVideoView.STATE_PLAYING
                || playState == DKVideoView.STATE_PAUSED || playState == DKVideoView.STATE_BUFFERING
                || playState == DKVideoView.STATE_BUFFERED;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        boolean wasFullScreen = mPlayerState == DKVideoView.PLAYER_FULL_SCREEN;
        super.onPlayerStateChanged(playerState);
        boolean fullScreen = playerState == DKVideoView.PLAYER_FULL_SCREEN;
        mFullScreen.setSelected(fullScreen);
        if (mQrCodeViewTarget != null) {
            mQrCodeViewTarget.setVisibility(fullScreen ? VISIBLE : GONE);
        }
        if (fullScreen != wasFullScreen) {
            // a controller that tells the app itself is not doubled
            boolean reported = mControlWrapper != null && mControlWrapper.isFullScreenReported();
            if (mFullScreenListener != null && !reported) {
                if (fullScreen) {
                    mFullScreenListener.openFullScreen();
                } else {
                    mFullScreenListener.closeFullScreen();
                }
            }
            if (mOrientationListener != null) {
                mOrientationListener.onChange(!fullScreen);
            }
        }
    }

    public TextView getFollowCountView() {
        return mFollowCount;
    }

    /** The definition button. */
    public View getResolutionFl() {
        return mResolution;
    }

    public void setFullScreenListener(FullScreenListener listener) {
        mFullScreenListener = listener;
    }

    public void setOnEmojiBtListener(OnClickListener listener) {
        mEmoji.setOnClickListener(listener);
    }

    public void setOnKeyboardListner(OnClickListener listener) {
        mKeyboard.setOnClickListener(listener);
    }

    public void setOnScreenOrientationListener(ScreenOrientationChangeListener listener) {
        mOrientationListener = listener;
    }

    /** The app's QR code view, shown while the player is in full screen. */
    public void setQrCodeViewTarget(View target) {
        mQrCodeViewTarget = target;
        target.setVisibility(mPlayerState == DKVideoView.PLAYER_FULL_SCREEN ? VISIBLE : GONE);
    }

    public interface ScreenOrientationChangeListener {
        void onChange(boolean onPortraitScreen);
    }
}
