/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): makes
 * the decoding engine a player view plays with. No engine runs on this JVM; a factory only names
 * the engine the app chose.
 */
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {

    /** Name of the engine this factory stands for. */
    public abstract String getEngineName();
}
