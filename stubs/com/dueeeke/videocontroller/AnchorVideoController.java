/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, not served
 * here): the controller of a live room's player.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class AnchorVideoController extends StandardVideoController {

    public AnchorVideoController(Context context) {
        this(context, null);
    }

    public AnchorVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
