/*
 * Stand-in for Tencent's SuperPlayer view (com.tencent.superplayer, a demo module of the Tencent
 * cloud player, never published): in this app the player view the live rooms use, a DKVideoView
 * with the render mode of SuperPlayerGlobalConfig. Like DKVideoView it plays nothing.
 */
package com.tencent.superplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.DKVideoView;

public class SuperPlayerView extends DKVideoView {

    protected final int mRenderMode;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRenderMode = SuperPlayerGlobalConfig.getInstance().renderMode;
    }
}
