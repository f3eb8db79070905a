/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): the
 * control layer laid over a player view. It holds the control components, hands them the player's
 * state changes, and keeps the settings the app gives it (orientation following, cutout, seeking by
 * gesture, lock). Subclasses override setPlayState / setPlayerState to react themselves.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.DKVideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {

    /** The components, each with whether it belongs to this controller only (kept by removeAll). */
    protected final Map<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected ControlWrapper mControlWrapper;
    protected DKVideoView mPlayer;

    protected boolean mEnableOrientation;
    protected boolean mAdaptCutout;
    protected boolean mCanChangePosition = true;
    protected boolean mGestureEnabled = true;
    protected boolean mShowLock = true;
    protected boolean mIsLocked;
    private int mPlayState = DKVideoView.STATE_IDLE;
    private int mPlayerState = DKVideoView.PLAYER_NORMAL;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called by the player view this controller is set on (null when it is taken off). */
    public void setMediaPlayer(DKVideoView player) {
        mPlayer = player;
        mControlWrapper = player == null ? null : new ControlWrapper(player, this);
        if (mControlWrapper != null) {
            for (IControlComponent component : mControlComponents.keySet()) {
                component.attach(mControlWrapper);
            }
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        View view = component.getView();
        if (view != null && !isPrivate) {
            if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getParent() == null) {
                addView(view, 0);
            }
        }
        component.onPlayStateChanged(mPlayState);
        component.onPlayerStateChanged(mPlayerState);
    }

    /** Removes the shared components; the private ones stay. */
    public void removeAllControlComponent() {
        for (Map.Entry<IControlComponent, Boolean> entry : new LinkedHashMap<>(mControlComponents).entrySet()) {
            if (!entry.getValue()) {
                removeView(entry.getKey().getView());
                mControlComponents.remove(entry.getKey());
            }
        }
    }

    /** Back to the idle state of a new controller: every component is told so. */
    public void reset() {
        mIsLocked = false;
        setPlayState(DKVideoView.STATE_IDLE);
    }

    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
    }

    public void setPlayerState(int playerState) {
        mPlayerState = playerState;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
    }

    /** Hands the play position to the components. */
    public void setProgress(int duration, int position) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.setProgress(duration, position);
        }
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    public void disableOrientation() {
        mEnableOrientation = false;
    }

    public void setAdaptCutout(boolean adaptCutout) {
        mAdaptCutout = adaptCutout;
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        mGestureEnabled = gestureEnabled;
    }

    public void showLock(boolean showLock) {
        mShowLock = showLock;
    }

    /** Whether this controller tells the app of full-screen changes (see StandardVideoController). */
    public boolean isFullScreenReported() {
        return false;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onLockStateChanged(locked);
        }
    }

    /** Enters or leaves full screen on the player this controller is set on. */
    public void toggleFullScreen() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isFullScreen()) {
            mPlayer.stopFullScreen();
        } else {
            mPlayer.startFullScreen();
        }
    }

    /** Enters or leaves full screen, turning the activity to landscape and back. */
    public void toggleFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing() || mPlayer == null) {
            return;
        }
        if (mPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        toggleFullScreen();
    }
}
