/*
 * Spins a view with a repeating linear ObjectAnimator and ties cleanup to a lifecycle: the
 * constructor registers this helper as an observer, and onDestroy stops the spin and unregisters
 * it.
 */
package com.velvirex.android.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 加载动画：让一个图标不停旋转，直到 stopLoading；页面销毁时自动停止。
 */
public class LoadingAnimalHelper implements DefaultLifecycleObserver {

    private final View view;
    private ObjectAnimator animator;

    public LoadingAnimalHelper(LifecycleOwner owner, View view) {
        this.view = view;
        owner.getLifecycle().addObserver(this);
    }

    /**
     * One turn a second, repeated; a second call while running does nothing.
     */
    public void startLoading() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        // A fresh animator on each start, running from 0 degrees, so a stopped spin always
        // restarts upright.
        animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Stops and turns the icon back upright.
     */
    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reset even when nothing was running, so the view is upright after any stop.
        view.setRotation(0f);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stopLoading();
        // Unregistering lets the owner drop this helper once it is destroyed.
        owner.getLifecycle().removeObserver(this);
    }
}
