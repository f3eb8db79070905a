package com.velvirex.android.common.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Unregisters on the first global layout, so it fires only once. The view field must be set before
 * it is added.
 */
class DisplayUtil$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    View view;

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }
}
