/*
 * Touch listener handed to the score overlay; it keeps a back-reference to the owning
 * ScoreAnimationHelper.
 */
package com.velvirex.android.ltty.component.manager;

import com.velvirex.android.ltty.ui.s.widget.PenetrateFrameLayout;

public final class ScoreTouchListener implements PenetrateFrameLayout.TouchEventListener {
    public final ScoreAnimationHelper helper;

    public ScoreTouchListener(ScoreAnimationHelper helper) {
        this.helper = helper;
    }
}
