/*
 * Pairs a running ValueAnimator with the id of the match it animates, so the animator can be
 * looked up by match.
 */
package com.velvirex.android.ltty.ui.p.bean;

import android.animation.ValueAnimator;

public class ScoreListAnimationBean {
    public ValueAnimator animatorSet;
    public int matchId;

    public ScoreListAnimationBean(int matchId, ValueAnimator animatorSet) {
        this.matchId = matchId;
        this.animatorSet = animatorSet;
    }
}
