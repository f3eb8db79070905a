/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the usual controller. It tells the app when the
 * player enters or leaves full screen, shows the app's QR code view in full screen, and can add the
 * usual set of components itself.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videocontroller.component.anchor.AnchorLiveControlView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.DKVideoView;

public class StandardVideoController extends BaseVideoController {

    private FullScreenListener mFullScreenListener;
    private View mQrCodeViewTarget;
    private boolean mIsFullScreen;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the usual components: end, error and cover screens, the title bar with this title, and
     * the control bar of a live stream or of a recorded video, then the swipe hint.
     */
    public void addDefaultControlComponent(String title, boolean isLive) {
        CompleteView completeView = new CompleteView(getContext());
        ErrorView errorView = new ErrorView(getContext());
        PrepareView prepareView = new PrepareView(getContext());
        TitleView titleView = new TitleView(getContext());
        titleView.setTitle(title);
        addControlComponent(completeView, errorView, prepareView, titleView);
        if (isLive) {
            addControlComponent(new AnchorLiveControlView(getContext()));
        } else {
            addControlComponent(new VodControlView(getContext()));
        }
        addControlComponent(new GestureView(getContext()));
    }

    public void setFullScreenListener(FullScreenListener listener) {
        mFullScreenListener = listener;
    }

    @Override
    public boolean isFullScreenReported() {
        return mFullScreenListener != null;
    }

    /** The app's QR code view, laid over the player in full screen. */
    public void setQrCodeViewTarget(View target) {
        if (mQrCodeViewTarget != null) {
            removeView(mQrCodeViewTarget);
        }
        mQrCodeViewTarget = target;
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        addView(target);
        target.setVisibility(mIsFullScreen ? VISIBLE : GONE);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        boolean fullScreen = playerState == DKVideoView.PLAYER_FULL_SCREEN;
        if (mQrCodeViewTarget != null) {
            mQrCodeViewTarget.setVisibility(fullScreen ? VISIBLE : GONE);
        }
        if (fullScreen != mIsFullScreen) {
            mIsFullScreen = fullScreen;
            if (mFullScreenListener != null) {
                if (fullScreen) {
                    mFullScreenListener.openFullScreen();
                } else {
                    mFullScreenListener.closeFullScreen();
                }
            }
        }
    }
}
