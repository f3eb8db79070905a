/*
 * Drops clicks that come too soon. Each listener instance keeps the time of its last accepted
 * click and passes a new click on only after at least one second.
 */
package com.velvirex.android.ltty1.ui.home.listener;

import android.view.View;

/**
 * 防连点的点击监听：距上次生效的点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    /**
     * 生效的点击
     */
    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Ignored clicks leave this time unchanged, e.g. clicks at 0, 400 and 1000 ms after a
            // first accepted one fire only at 0 and 1000.
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
