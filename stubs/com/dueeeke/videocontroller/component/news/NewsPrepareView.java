/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the cover of a news video (thumbnail and play
 * button) shown before it plays and while it loads. The app loads the thumbnail itself through
 * OnLoadThumbCallback.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class NewsPrepareView extends ControlComponentView {

    private final ImageView mThumb;
    private final ImageView mStartPlay;
    private final ImageView mSimpleMode;
    private String mThumbURL;
    private OnLoadThumbCallback mOnLoadThumbCallback;
    private OnClickPlayListener mOnClickPlayListener;

    public NewsPrepareView(Context context) {
        this(context, null);
    }

    public NewsPrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsPrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartPlay = new ImageView(context);
        mStartPlay.setOnClickListener(v -> startPlay());
        addView(mStartPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        mSimpleMode = new ImageView(context);
        addView(mSimpleMode, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.END | android.view.Gravity.BOTTOM));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return playState == DKVideoView.STATE_IDLE || playState == DKVideoView.STATE_PREPARING
                || playState == DKVideoView.STATE_START_ABORT;
    }

    /** The thumbnail's address; the app's callback loads it into the cover. */
    public void setThumbURL(String thumbURL) {
        mThumbURL = thumbURL;
        if (mOnLoadThumbCallback != null) {
            mOnLoadThumbCallback.onLoadThumb(mThumb, thumbURL);
        }
    }

    public void setOnLoadThumbCallback(OnLoadThumbCallback callback) {
        mOnLoadThumbCallback = callback;
        if (callback != null && mThumbURL != null) {
            callback.onLoadThumb(mThumb, mThumbURL);
        }
    }

    public void setOnClickPlayListener(OnClickPlayListener listener) {
        mOnClickPlayListener = listener;
    }

    /** A tap on the cover starts the video. */
    public void setClickStart() {
        setOnClickListener(v -> startPlay());
    }

    public void setOnSimpleModeClickListener(OnClickListener listener) {
        mSimpleMode.setOnClickListener(listener);
    }

    private void startPlay() {
        if (mOnClickPlayListener != null) {
            mOnClickPlayListener.onClickPlay(mThumb, mThumbURL);
        }
        if (mControlWrapper != null && !mControlWrapper.isPlaying()) {
            mControlWrapper.togglePlay();
        }
    }

    public interface OnLoadThumbCallback {
        void onLoadThumb(ImageView thumb, String thumbURL);
    }

    public interface OnClickPlayListener {
        void onClickPlay(ImageView thumb, String thumbURL);
    }
}
