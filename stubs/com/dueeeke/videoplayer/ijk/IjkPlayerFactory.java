/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer.ijk, not served here): the
 * factory of the ijkplayer (FFmpeg) engine, whose native code cannot load on this JVM.
 */
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public String getEngineName() {
        return "ijkplayer";
    }
}
