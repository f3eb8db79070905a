package com.velvirex.android.ltty.common.utils;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 动画监听: the platform's listener adapter, optionally holding the view the animation runs on.
 */
public class SimpleAnimationListener extends AnimatorListenerAdapter {
    public View view;

    public SimpleAnimationListener() {
    }

    public SimpleAnimationListener(View view) {
        this.view = view;
    }
}
