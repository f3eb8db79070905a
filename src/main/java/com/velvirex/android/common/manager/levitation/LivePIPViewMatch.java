/*
 * Floating-window control overlay for the app's own match stream, wired like the e-sports overlay
 * but carrying more playback details. A caller sets the match ids, play type, stream and
 * start-animation URLs, a string map and the is45 flag. All of these are copied into a
 * MatchLiveParams posted on LiveEventBus when the user taps the overlay or the full-screen button,
 * or taps mute before a player is attached. After the player calls attach(), mute toggles its
 * sound instead. The close button closes the window through PIPManagerMatch.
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

import java.util.Map;

/**
 * 自有直播悬浮窗
 */
public class LivePIPViewMatch extends FrameLayout implements IControlComponent {

    private ImageView btMute;
    private ImageView btFullScreen;
    private ImageView btClose;

    {
        // This initializer runs after super(...) in every constructor, so the context exists.
        // Inflating with attachToRoot true makes the layout this frame's child, and findViewById
        // then finds the buttons.
        LayoutInflater.from(getContext()).inflate(com.velvirex.android.baselib.R.layout.hg, this, true);
        btMute = findViewById(com.velvirex.android.baselib.R.id.su);
        btFullScreen = findViewById(com.velvirex.android.baselib.R.id.s7);
        btClose = findViewById(com.velvirex.android.baselib.R.id.rc);

        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No attached player means mute has nothing to act on, so the tap opens the live
                // page instead. After toggling, the selected state is read back from the player.
                if (controlWrapper != null) {
                    controlWrapper.setMute(!controlWrapper.isMute());
                    btMute.setSelected(controlWrapper.isMute());
                } else {
                    startLive(false);
                }
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                startLive(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through the match window manager, which removes the window and
                // releases its video.
                PIPManagerMatch.getInstance().close();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                startLive(false);
            }
        });
    }

    /**
     * Time in ms of the last accepted request. Its initial 0 lets the first click through.
     */
    private long lastClickTime;
    private int playType;
    private int matchId;
    private int sportType;
    private String startAnimUrl;
    private String playUrl;
    private Map<String, String> map;


    /**
     * One 2000 ms debounce covers all three launch paths. Requests at t=5000, 6200 and 7100 give
     * accept, drop, accept. Each accepted request snapshots the fields as they are at that moment.
     */
    private void startLive(boolean fullscreen) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 2000) return;
        lastClickTime = currentTime;
        MatchLiveParams liveParams = new MatchLiveParams();
        liveParams.setMatchId(matchId);
        liveParams.setSportType(sportType);
        liveParams.setOpenFullScreen(fullscreen);
        liveParams.setFrom(100);
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Setters never called leave their defaults in the request: 0 for playType, matchId and
        // sportType, null for both URLs and the map, and false for is45.
        liveParams.setPlayType(playType);
        liveParams.setStartAnimUrl(startAnimUrl);
        liveParams.setIs45(is45);
        liveParams.setMap(map);
        liveParams.setPlayUrl(playUrl);
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class).post(liveParams);
    }

    /**
     * Declared below the initializer block, so its "= false" runs after that block. This is
     * harmless only because the block never sets it.
     */
    private boolean is45 = false;

    public void setIs45(boolean is45) {
        this.is45 = is45;
    }

    /**
     * Keeps the caller's map object itself, not a copy, until startLive hands it on.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setStartAnimUrl(String startAnimUrl) {
        this.startAnimUrl = startAnimUrl;
    }

    public void setMatchInfo(int matchId, int sportType) {
        this.matchId = matchId;
        this.sportType = sportType;
    }

    private ControlWrapper controlWrapper;

    public LivePIPViewMatch(@NonNull Context context) {
        super(context);
    }

    public LivePIPViewMatch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePIPViewMatch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Syncs the mute button with the player as soon as the component is attached.
        this.controlWrapper = controlWrapper;
        btMute.setSelected(controlWrapper.isMute());
    }

    @Override
    public View getView() {
        return this;
    }


    /**
     * Show/hide, progress, orientation and state callbacks are ignored, so the overlay stays as it
     * is during playback.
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
