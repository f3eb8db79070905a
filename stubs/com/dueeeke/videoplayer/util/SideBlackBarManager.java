/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): keeps
 * the black side bars a player view draws beside a video narrower than its view. The stand-in
 * player draws no video, so it adds no bar; clear takes off any that were added.
 */
package com.dueeeke.videoplayer.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class SideBlackBarManager {

    private static final SideBlackBarManager INSTANCE = new SideBlackBarManager();

    private final List<View> mBars = new ArrayList<>();

    private SideBlackBarManager() {
    }

    public static SideBlackBarManager getInstance() {
        return INSTANCE;
    }

    /** Takes every side bar off its view and forgets it. */
    public void clear() {
        for (View bar : mBars) {
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
        }
        mBars.clear();
    }
}
