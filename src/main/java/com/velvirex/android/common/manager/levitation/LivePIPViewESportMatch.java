/*
 * Floating-window control overlay for an e-sports match video. It inflates its own mute,
 * full-screen and close buttons and plugs into the video player as a control component. Once the
 * player calls attach() with its ControlWrapper, the mute button toggles the player's sound.
 * Before that, mute, full-screen and a tap on the overlay itself all post a MatchLiveParams
 * request on LiveEventBus to open the match page. Callers should call setMatchInfo() first, since
 * the request carries those ids. The close button shuts the window through PIPManagerMatch.
 */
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
import com.velvirex.android.launcher.entity.MatchLiveParams;

/**
 * 电竞直播
 */
public class LivePIPViewESportMatch extends FrameLayout implements IControlComponent {

    private ImageView btMute;
    private ImageView btFullScreen;
    private ImageView btClose;

    {
        // Java runs this instance initializer after super(...) in each of the three constructors,
        // so getContext() is already set and every constructor ends up with the inflated buttons.
        // Inflating with attachToRoot true adds the layout as this frame's child, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(com.velvirex.android.baselib.R.layout.hl, this, true);
        btMute = findViewById(com.velvirex.android.baselib.R.id.su);
        btFullScreen = findViewById(com.velvirex.android.baselib.R.id.s7);
        btClose = findViewById(com.velvirex.android.baselib.R.id.rc);

        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no attached player there is nothing to mute, so the button acts like a tap
                // on the overlay. With a player, the selected state is read back after toggling,
                // so it always mirrors the player's real mute state.
                if (controlWrapper != null) {
                    controlWrapper.setMute(!controlWrapper.isMute());
                    btMute.setSelected(controlWrapper.isMute());
                } else {
                    startLiveActivity(false);
                }
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                startLiveActivity(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the match window manager, which takes the window down and
                // releases its video.
                PIPManagerMatch.getInstance().close();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                startLiveActivity(false);
            }
        });
    }

    /**
     * Time in ms of the last accepted open request. Starting at 0 means the first click always
     * passes.
     */
    private long lastClickTime;
    private int matchId;
    private int sportType;

    /**
     * All three launch paths share one 2000 ms debounce. A request at t=10000 is accepted, one at
     * 11500 is dropped, and one at 12100 passes. matchId and sportType go out as last set, or 0 if
     * setMatchInfo was never called.
     */
    private void startLiveActivity(boolean fullscreen) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 2000) return;
        lastClickTime = currentTime;
        MatchLiveParams liveParams = new MatchLiveParams();
        liveParams.setMatchId(matchId);
        liveParams.setSportType(sportType);
        liveParams.setOpenFullScreen(fullscreen);
        liveParams.setFrom(100);
        // The flag only travels in the params. REORDER_TO_FRONT asks Android to bring an existing
        // activity instance forward rather than stack a new one.
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // This view starts no activity itself: whatever subscribes to this key on the bus must
        // open the page, and the key strings must match exactly.
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class).post(liveParams);
    }

    public void setMatchInfo(int matchId, int sportType) {
        this.matchId = matchId;
        this.sportType = sportType;
    }

    private ControlWrapper controlWrapper;

    public LivePIPViewESportMatch(@NonNull Context context) {
        super(context);
    }

    public LivePIPViewESportMatch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePIPViewESportMatch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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


    /**
     * The overlay ignores show/hide, progress, orientation and state callbacks, so it stays
     * visible and unchanged whatever the player does.
     */
    @Override
    public void show(Animation anim) {

    }

    @Override
    public void hide(Animation anim) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void adjustView(int currentOrientation, int currentAspectRatio) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Only the full-screen and close buttons are handed out to callers; the mute button stays
     * internal.
     */
    public ImageView getBtFullScreen() {
        return btFullScreen;
    }

    public ImageView getBtClose() {
        return btClose;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
