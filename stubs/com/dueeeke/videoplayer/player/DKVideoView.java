/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, upstream
 * com.github.dueeeke.dkplayer, not served here): the player view. No decoding engine runs on this
 * JVM (ijkplayer and ExoPlayer need native code and a surface), so this view plays nothing: it
 * takes its URL and headers, and goes through the player's states as a silent engine would (a
 * stream with a URL is ready at once; nothing is decoded, the position stays where it was put),
 * reporting each state to its controller, its control components and the app's listeners.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.dueeeke.videoplayer.util.PlayerLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DKVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    protected String mUrl;
    protected Map<String, String> mHeaders = new HashMap<>();
    protected PlayerFactory mPlayerFactory;
    protected BaseVideoController mVideoController;
    protected final FrameLayout mPlayerContainer;
    protected final ImageView mVideoBgView;
    protected final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();

    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected long mCurrentPosition;
    protected boolean mIsMute;
    protected boolean mIsLooping;
    protected boolean mIsFullScreen;
    protected boolean mShowControls = true;

    public DKVideoView(Context context) {
        this(context, null);
    }

    public DKVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerFactory = DKVideoViewManager.getConfig().mPlayerFactory;
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        mVideoBgView = new ImageView(context);
        mVideoBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPlayerContainer.addView(mVideoBgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers == null ? new HashMap<>() : headers;
    }

    public String getmUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        if (playerFactory == null) {
            throw new IllegalArgumentException("PlayerFactory can not be null!");
        }
        mPlayerFactory = playerFactory;
    }

    /** Starts from idle (preparing the URL), or goes on from a pause or the end. */
    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR
                || mCurrentPlayState == STATE_START_ABORT) {
            startPlay();
        } else if (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PLAYBACK_COMPLETED
                || mCurrentPlayState == STATE_PREPARED) {
            setPlayState(STATE_PLAYING);
        }
    }

    protected void startPlay() {
        if (TextUtils.isEmpty(mUrl)) {
            PlayerLog.d("DKVideoView: no url to play");
            return;
        }
        PlayerLog.d("DKVideoView: " + (mPlayerFactory == null ? "no engine" : mPlayerFactory.getEngineName())
                + " prepares " + mUrl);
        // Goes through preparing, prepared and playing in one call, with no engine built and
        // nothing loaded. In the library the engine prepares asynchronously and these states
        // follow its callbacks, so here a listener sees all three before startPlay returns.
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        setPlayState(STATE_PLAYING);
        VideoPlayObservable.notifyStart(this);
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING
                || mCurrentPlayState == STATE_BUFFERED) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /** Plays the URL again, from the start when asked to. */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mCurrentPosition = 0;
        }
        setPlayState(STATE_IDLE);
        startPlay();
    }

    /** Stops and lets the stream go; the view can be started again. */
    public void release() {
        if (mCurrentPlayState != STATE_IDLE) {
            mCurrentPosition = 0;
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING
                || mCurrentPlayState == STATE_BUFFERED;
    }

    public void setMute(boolean isMute) {
        // Only keeps the flag. No engine's volume changes, unlike the library, which mutes the
        // engine it plays with.
        mIsMute = isMute;
    }

    public boolean isMute() {
        return mIsMute;
    }

    public void setLooping(boolean looping) {
        // Only keeps the flag, which nothing here reads. The library passes looping on to its
        // engine.
        mIsLooping = looping;
    }

    /** Where playback starts the next time it starts, in milliseconds. */
    public void skipPositionWhenPlay(long position) {
        mCurrentPosition = position;
    }

    public long getCurrentPosition() {
        // Gives back the last value from skipPositionWhenPlay, or 0 after release, replay(true) or
        // on a new view. No playback moves it, unlike the library, where the position comes from
        // the playing engine.
        return mCurrentPosition;
    }

    /** The decoded video's width and height: none is decoded here, so 0 and 0. */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    public ImageView getVideoBgView() {
        return mVideoBgView;
    }

    public void setVideoController(BaseVideoController videoController) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
            mVideoController.setMediaPlayer(null);
        }
        mVideoController = videoController;
        if (videoController != null) {
            if (videoController.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoController.getParent()).removeView(videoController);
            }
            videoController.setMediaPlayer(this);
            videoController.setVisibility(mShowControls ? VISIBLE : GONE);
            mPlayerContainer.addView(videoController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            videoController.setPlayerState(mCurrentPlayerState);
            videoController.setPlayState(mCurrentPlayState);
        }
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    /** Shows or hides the control layer. */
    public void setShowControls(boolean showControls) {
        mShowControls = showControls;
        if (mVideoController != null) {
            mVideoController.setVisibility(showControls ? VISIBLE : GONE);
        }
    }

    /** Leaves full screen and puts the view back to its normal state, ready to move elsewhere. */
    public void resetView() {
        if (mIsFullScreen) {
            stopFullScreen();
        }
        mVideoBgView.setImageDrawable(null);
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void startFullScreen() {
        if (!mIsFullScreen) {
            mIsFullScreen = true;
            setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    public void stopFullScreen() {
        if (mIsFullScreen) {
            mIsFullScreen = false;
            setPlayerState(PLAYER_NORMAL);
        }
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(mOnStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(mOnStateChangeListeners)) {
            listener.onPlayerStateChanged(playerState);
        }
    }

    /** Replaces every listener with this one. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.clear();
        if (listener != null) {
            mOnStateChangeListeners.add(listener);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener != null) {
            mOnStateChangeListeners.add(listener);
        }
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.remove(listener);
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }
}
