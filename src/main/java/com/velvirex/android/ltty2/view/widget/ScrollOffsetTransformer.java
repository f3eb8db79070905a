/*
 * Shifts each page sideways by offset times its position; a page at position 1 moves -offset
 * pixels.
 */
package com.velvirex.android.ltty2.view.widget;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 滑动偏移
 */
public class ScrollOffsetTransformer implements ViewPager.PageTransformer {
    private int offset;

    public ScrollOffsetTransformer(int offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(View page, float pos) {
        Log.d("azzz", "page = " + page + ",pos = " + pos);
        // Pages at -1 or further left are not translated again.
        if (pos > -1) {
            page.setTranslationX(-offset * pos);
        }
    }
}
