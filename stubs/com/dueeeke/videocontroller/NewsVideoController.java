/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, not served
 * here): the controller of news videos. The mute choice holds for every news video (isMute); in
 * simple portrait mode a video in a list shows no full control layer.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class NewsVideoController extends StandardVideoController {

    /** Whether news videos play muted: the last choice made on a news video's mute button. */
    public static boolean isMute = true;

    private boolean mSimplePortraitMode;

    public NewsVideoController(Context context) {
        this(context, null);
    }

    public NewsVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** In simple portrait mode only the slim parts show while the video plays in a list. */
    public void setSimplePortraitMode(boolean simplePortraitMode) {
        mSimplePortraitMode = simplePortraitMode;
        setGestureEnabled(!simplePortraitMode);
    }

    public boolean isSimplePortraitMode() {
        return mSimplePortraitMode;
    }
}
