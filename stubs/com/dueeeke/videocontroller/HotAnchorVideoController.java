/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, not served
 * here): the controller of the player on the live home page's featured anchor card.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class HotAnchorVideoController extends StandardVideoController {

    public HotAnchorVideoController(Context context) {
        this(context, null);
    }

    public HotAnchorVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotAnchorVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
