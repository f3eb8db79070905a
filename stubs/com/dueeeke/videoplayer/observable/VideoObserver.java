/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): told
 * when a player view starts playing.
 */
package com.dueeeke.videoplayer.observable;

public interface VideoObserver<T> {

    void onStart(T player);
}
