/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, not served
 * here): told when the controls open or close full screen.
 */
package com.dueeeke.videocontroller;

public interface FullScreenListener {

    void openFullScreen();

    void closeFullScreen();
}
