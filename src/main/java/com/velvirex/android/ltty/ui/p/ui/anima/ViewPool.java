/*
 * Supplies reusable views through get; recycle takes finished ones back.
 */
package com.velvirex.android.ltty.ui.p.ui.anima;

import android.view.View;

public interface ViewPool {
    void recycle(View view);

    View get();
}
