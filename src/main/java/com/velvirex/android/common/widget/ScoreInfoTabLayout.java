/*
 * Paints a mark under every tab except the current one, treating the first child, when it is a
 * ViewGroup, as the row of tabs. The marks are drawn before super.onDraw, so whatever the base
 * class paints lands on top of them.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * <p>比分信息标签栏</p>
 * A SlidingTabLayout whose unselected tabs also carry a mark at the bottom (the unselected
 * indicator drawable, at its own size, centred under the tab); the selected tab keeps the
 * gradient indicator.
 */
public class ScoreInfoTabLayout extends SlidingTabLayout {
    private Drawable unSelectIndicator;

    public ScoreInfoTabLayout(Context context) {
        super(context);
    }

    public ScoreInfoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnSelectIndicatorDrawable(Drawable drawable) {
        this.unSelectIndicator = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (unSelectIndicator != null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup tabs = (ViewGroup) getChildAt(0);
            int width = unSelectIndicator.getIntrinsicWidth();
            // A drawable with no intrinsic height reports -1; clamping gives it zero-height
            // bounds.
            int height = Math.max(unSelectIndicator.getIntrinsicHeight(), 0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (i == getCurrentTab()) {
                    continue;
                }
                View tab = tabs.getChildAt(i);
                // Tab bounds are relative to the strip, so the strip's left is added.
                int left = tabs.getLeft() + tab.getLeft();
                int right = tabs.getLeft() + tab.getRight();
                // The mark is narrowed only when it is narrower than the tab: a tab spanning 100
                // to 300 with a 40px mark gets 180 to 220; otherwise it spans the whole tab.
                if (width > 0 && width < right - left) {
                    int center = (left + right) / 2;
                    left = center - width / 2;
                    right = left + width;
                }
                unSelectIndicator.setBounds(left, getHeight() - height, right, getHeight());
                unSelectIndicator.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }
}
