package com.velvirex.android.ltty.component.manager;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.Nullable;

import com.velvirex.android.ltty.common.utils.SimpleAnimationListener;

/**
 * At the end of an animation, restarts the loading spin on loadingView when shouldRepeat is set.
 */
class ScoreAnimationHelper$4 extends SimpleAnimationListener {
    boolean shouldRepeat;
    View loadingView;
    ScoreAnimationHelper helper;

    @Override // com.velvirex.android.ltty.common.utils.SimpleAnimationListener, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(@Nullable Animator animation) {
        if (this.shouldRepeat) {
            this.helper.showLoadingView(this.loadingView);
        }
    }
}
