/*
 * Forwards a click to onSingleClick only when at least 500 ms have passed since the last accepted
 * click.
 */
package com.velvirex.android.common.utils;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so the window is shared by every instance: a click accepted on one view blocks
     * clicks on all others for 500 ms.
     */
    private static long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 500) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }
}
