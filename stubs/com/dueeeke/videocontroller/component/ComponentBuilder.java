/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, not served
 * here): makes ready-built control components.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

import com.dueeeke.videocontroller.component.anchor.AnchorLiveControlView;
import com.dueeeke.videoplayer.controller.IControlComponent;

public final class ComponentBuilder {

    private ComponentBuilder() {
    }

    /** The control bar of a live room. */
    public static IControlComponent anchorComponent(Context context) {
        return new AnchorLiveControlView(context);
    }
}
