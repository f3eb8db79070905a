package com.velvirex.android.common.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Removes itself on the first layout pass, so it runs only once. The view field must be set before
 * it is registered.
 */
class DisplayUtil$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    View view;

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }
}
