/*
 * Stand-in for Tencent's SuperPlayer settings (com.tencent.superplayer, a demo module of the Tencent
 * cloud player, never published): the settings every SuperPlayerView starts with.
 */
package com.tencent.superplayer;

public class SuperPlayerGlobalConfig {

    /** Fill the view, cropping the video. */
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    /** Fit the whole video in the view. */
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    public int renderMode = RENDER_MODE_ADJUST_RESOLUTION;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }
}
