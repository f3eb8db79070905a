/*
 * Replaces smoothScrollToPosition with a LinearSmoothScroller that lines the target row up with
 * the top of the list. It also fixes the scroll speed per inch, so the duration grows with the
 * distance.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动: smoothScrollToPosition scrolls slowly and brings the target row to the top.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    /** Milliseconds to scroll one inch. */
    private static final float MILLIS_PER_INCH = 80f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target row's top edge with the list's top, instead of scrolling only
                // until the row is visible.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At densityDpi 480 this is 80 / 480 ≈ 0.167 ms, so 1000
                // px takes about 167 ms.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
