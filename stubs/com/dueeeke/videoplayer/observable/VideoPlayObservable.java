/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): every
 * player view reports here when it starts, so that the app can keep one video playing at a time.
 */
package com.dueeeke.videoplayer.observable;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoPlayObservable {

    private static final List<VideoObserver<View>> OBSERVERS = new CopyOnWriteArrayList<>();

    private VideoPlayObservable() {
    }

    public static void register(VideoObserver<View> observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void unregister(VideoObserver<View> observer) {
        OBSERVERS.remove(observer);
    }

    /** Called by a player view that starts playing. */
    public static void notifyStart(View player) {
        for (VideoObserver<View> observer : OBSERVERS) {
            observer.onStart(player);
        }
    }
}
