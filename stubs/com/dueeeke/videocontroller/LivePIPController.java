/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, not served
 * here): the controller of a live stream in the floating (picture-in-picture) window; the app adds
 * its own window controls to it, and it takes no gestures.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class LivePIPController extends BaseVideoController {

    public LivePIPController(Context context) {
        this(context, null);
    }

    public LivePIPController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePIPController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGestureEnabled(false);
        setEnableOrientation(false);
    }
}
