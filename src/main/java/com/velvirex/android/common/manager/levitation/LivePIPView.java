package com.velvirex.android.common.manager.levitation;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.launcher.entity.LiveParams;

/**
 * 主播直播间悬浮窗
 * The controls over an anchor's live video while it floats: mute, back to the room (a tap on
 * the window, or full screen) and close. The room is reopened by whoever listens on the event
 * bus under KEY_START_LIVE_DETAILACTIVITY_, as from the anchor home page.
 */
public class LivePIPView extends FrameLayout implements IControlComponent {

    private ImageView btMute;
    private ImageView btFullScreen;
    private ImageView btClose;
    private ControlWrapper controlWrapper;
    private String anchorId;
    private long lastClickTime;

    {
        LayoutInflater.from(getContext()).inflate(com.velvirex.android.baselib.R.layout.hg, this, true);
        btMute = findViewById(com.velvirex.android.baselib.R.id.su);
        btFullScreen = findViewById(com.velvirex.android.baselib.R.id.s7);
        btClose = findViewById(com.velvirex.android.baselib.R.id.rc);
        btMute.setOnClickListener(v -> {
            if (controlWrapper != null) {
                controlWrapper.setMute(!controlWrapper.isMute());
                btMute.setSelected(controlWrapper.isMute());
            } else {
                startLive();
            }
        });
        btFullScreen.setOnClickListener(v -> startLive());
        btClose.setOnClickListener(v -> PIPManager.getInstance().close());
        setOnClickListener(v -> startLive());
    }

    public LivePIPView(@NonNull Context context) {
        super(context);
    }

    public LivePIPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Taps within 2000 ms of the last accepted one are dropped.
     */
    private void startLive() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 2000) {
            return;
        }
        lastClickTime = now;
        LiveParams params = new LiveParams();
        params.setAnchorId(anchorId);
        params.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(params);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
        btMute.setSelected(controlWrapper.isMute());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation anim) {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(Animation anim) {
        setVisibility(GONE);
    }

    @Override
    public void adjustView(int currentOrientation, int currentAspectRatio) {
        // the floating window keeps its own size in every orientation
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (controlWrapper != null) {
            btMute.setSelected(controlWrapper.isMute());
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // the floating window keeps one size whatever the player's state
    }

    @Override
    public void setProgress(int duration, int position) {
        // a live stream has no progress to show
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // the floating window has no lock
    }
}
