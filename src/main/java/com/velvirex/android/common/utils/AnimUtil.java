package com.velvirex.android.common.utils;

import android.view.View;

/**
 * <p>浮动栏显隐动画</p>
 * Slides a floating bar out below its place (hideView) and back in (showView). The sport given
 * by some pages does not change the motion.
 */
public class AnimUtil {

    public static void showView(View view, long duration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0).alpha(1f).setDuration(duration).start();
    }

    public static void showView(View view, long duration, int sportType) {
        showView(view, duration);
    }

    public static void hideView(View view, long duration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        float distance = view.getHeight() + (view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams
                ? ((android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin : 0);
        view.animate().translationY(distance).alpha(0f).setDuration(duration).start();
    }

    public static void hideView(View view, long duration, int sportType) {
        hideView(view, duration);
    }
}
