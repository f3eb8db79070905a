/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): what a
 * control component may do to the player and the controller it belongs to.
 */
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.DKVideoView;

public class ControlWrapper {

    private final DKVideoView player;
    private final BaseVideoController controller;

    public ControlWrapper(DKVideoView player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public boolean isMute() {
        return player.isMute();
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    public void toggleFullScreen() {
        controller.toggleFullScreen();
    }

    /** Whether the controller itself tells the app of full-screen changes. */
    public boolean isFullScreenReported() {
        return controller.isFullScreenReported();
    }

    public boolean isLocked() {
        return controller.isLocked();
    }
}
