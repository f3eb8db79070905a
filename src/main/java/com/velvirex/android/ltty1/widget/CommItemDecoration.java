/*
 * A RecyclerView decoration that reserves a gap of spacing pixels after each item and paints it
 * with a Paint. getItemOffsets reserves the space and onDraw fills it. Both use the same
 * orientation check: VERTICAL puts the gap below each item, and any other value puts it to the
 * right.
 */
package com.velvirex.android.ltty1.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CommItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * With their initial value of 0, orientation equals LinearLayoutManager.HORIZONTAL and no gap
     * is reserved.
     */
    private int spacing;
    private int orientation;
    /**
     * One Rect and one Paint are reused for every child on every draw, so onDraw allocates
     * nothing.
     */
    private Rect rect = new Rect();
    private Paint paint = new Paint();

    /**
     * For each attached child, the strip starts at the child's right edge plus its right margin
     * and spans the parent's padded height. For example, right 200, margin 8 and spacing 10 give x
     * from 208 to 218.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + spacing;
            rect.set(left, top, right, bottom);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * The vertical case mirrors drawHorizontal. For example, bottom 300, margin 0 and spacing 10
     * give a strip at y 300 to 310 across the padded width.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            rect.set(left, top, right, bottom);
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap is only added after an item, so the first item has none before it and the last
        // item has one after it.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, spacing, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // This must use the same check as getItemOffsets so the painted strip lands in the
        // reserved space.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
