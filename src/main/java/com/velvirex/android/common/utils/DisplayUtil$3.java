package com.velvirex.android.common.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs a single time, since it detaches on the first layout. The view field has to be assigned
 * before it is registered.
 */
class DisplayUtil$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    View view;

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }
}
