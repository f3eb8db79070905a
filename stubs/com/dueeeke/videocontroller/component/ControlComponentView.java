/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, not served
 * here): base of the stand-in control components. Each is a view laid over the player that keeps
 * the player it is attached to and shows itself in the play states its subclass names.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;

public abstract class ControlComponentView extends FrameLayout implements IControlComponent {

    protected ControlWrapper mControlWrapper;
    protected int mPlayState = DKVideoView.STATE_IDLE;
    protected int mPlayerState = DKVideoView.PLAYER_NORMAL;
    protected boolean mIsLocked;
    protected int mDuration;
    protected int mPosition;

    public ControlComponentView(Context context) {
        this(context, null);
    }

    public ControlComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(isShownIn(mPlayState, mPlayerState) ? VISIBLE : GONE);
    }

    /** Whether this part is shown in the given play state and player (screen) state. */
    protected abstract boolean isShownIn(int playState, int playerState);

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation anim) {
        if (isShownIn(mPlayState, mPlayerState) && !mIsLocked) {
            setVisibility(VISIBLE);
            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    @Override
    public void hide(Animation anim) {
        if (getVisibility() == VISIBLE && anim != null) {
            startAnimation(anim);
        }
    }

    @Override
    public void adjustView(int currentOrientation, int currentAspectRatio) {
        requestLayout();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        setVisibility(isShownIn(mPlayState, mPlayerState) ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mPlayerState = playerState;
        setVisibility(isShownIn(mPlayState, mPlayerState) ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(int duration, int position) {
        mDuration = duration;
        mPosition = position;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        mIsLocked = isLocked;
    }
}
