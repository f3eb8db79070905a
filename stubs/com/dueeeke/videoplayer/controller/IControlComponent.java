/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, upstream
 * com.github.dueeeke.dkplayer, not served here): a part of a player's control layer (prepare
 * screen, title bar, control bar, ...), told of every state change of the player it belongs to.
 */
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    /** Hands the part the player and controller it belongs to. */
    void attach(ControlWrapper controlWrapper);

    View getView();

    /** The control layer is shown. */
    void show(Animation anim);

    /** The control layer is hidden. */
    void hide(Animation anim);

    /** The screen orientation or the video's aspect ratio changed. */
    void adjustView(int currentOrientation, int currentAspectRatio);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
