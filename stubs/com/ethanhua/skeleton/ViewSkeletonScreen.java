/*
 * Stand-in for Skeleton (com.ethanhua:skeleton), which no registry here serves (JitPack only):
 * a placeholder layout shown in place of a view while its content loads. Written from the app's
 * callers.
 */
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Replaces the bound view in its parent with the skeleton layout (same place, same layout
 * params) on a background of the given colour; with shimmer on, the skeleton pulses for the given
 * duration per cycle. The pulse has no direction, so the angle is kept but not drawn.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View actualView;
    private final int layoutRes;
    private final int durationMs;
    private final boolean shimmer;
    private final int colorRes;
    private final int angle;
    private View skeletonView;
    private ObjectAnimator pulse;

    private ViewSkeletonScreen(Builder builder) {
        this.actualView = builder.view;
        this.layoutRes = builder.layoutRes;
        this.durationMs = builder.duration;
        this.shimmer = builder.shimmer;
        this.colorRes = builder.colorRes;
        this.angle = builder.angle;
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent == null || skeletonView != null) {
            return;
        }
        FrameLayout container = new FrameLayout(actualView.getContext());
        if (colorRes != 0) {
            container.setBackgroundColor(ContextCompat.getColor(actualView.getContext(), colorRes));
        }
        if (layoutRes != 0) {
            LayoutInflater.from(actualView.getContext()).inflate(layoutRes, container, true);
        }
        int index = parent.indexOfChild(actualView);
        ViewGroup.LayoutParams params = actualView.getLayoutParams();
        parent.removeView(actualView);
        parent.addView(container, index, params);
        skeletonView = container;
        if (shimmer) {
            pulse = ObjectAnimator.ofFloat(container, View.ALPHA, 1f, 0.5f);
            pulse.setDuration(durationMs);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.start();
        }
    }

    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            ViewGroup.LayoutParams params = skeletonView.getLayoutParams();
            parent.removeView(skeletonView);
            parent.addView(actualView, index, params);
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private int duration = 1000;
        private boolean shimmer = true;
        private int colorRes;
        private int angle = 20;

        public Builder(View view) {
            this.view = view;
        }

        /** The skeleton layout. */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** One shimmer cycle, in ms. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /** The colour resource behind the skeleton. */
        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
