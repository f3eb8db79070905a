package com.velvirex.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal dividers of one colour and height for a vertical list. By default a divider only
 * goes between items; the show flags also put one above the first item and below the last one.
 * Colour 0 (transparent) leaves only the spacing.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final int dividerHeight;
    private final int marginLeft;
    private final int marginRight;
    private final int headerCount;
    private boolean showFirstDivider;
    private boolean showLastDivider;
    private boolean showInnerDivider = true;

    /**
     * @param color         divider colour
     * @param dividerHeight divider height in px
     * @param marginLeft    inset of the drawn line from the list's left edge, px
     * @param marginRight   inset of the drawn line from the list's right edge, px
     * @param headerCount   leading items (list headers) that get no divider
     */
    public DividerItemDecoration(int color, int dividerHeight, int marginLeft, int marginRight, int headerCount) {
        this.color = color;
        this.dividerHeight = dividerHeight;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.headerCount = headerCount;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    public DividerItemDecoration setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
        return this;
    }

    public DividerItemDecoration setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
        return this;
    }

    public DividerItemDecoration setShowInnerDivider(boolean showInnerDivider) {
        this.showInnerDivider = showInnerDivider;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int lastPosition = state.getItemCount() - 1;
        outRect.set(0, dividerAbove(position) ? dividerHeight : 0, 0, dividerBelow(position, lastPosition) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (color == 0 || dividerHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        int lastPosition = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position < headerCount) {
                continue;
            }
            int top = child.getTop() + Math.round(child.getTranslationY());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            if (dividerAbove(position)) {
                c.drawRect(left, top - dividerHeight, right, top, paint);
            }
            if (dividerBelow(position, lastPosition)) {
                c.drawRect(left, bottom, right, bottom + dividerHeight, paint);
            }
        }
    }

    /** Inner dividers are drawn above each item but the first, so each gap gets one divider. */
    private boolean dividerAbove(int position) {
        if (position == headerCount) {
            return showFirstDivider;
        }
        return showInnerDivider;
    }

    private boolean dividerBelow(int position, int lastPosition) {
        return position == lastPosition && showLastDivider;
    }
}
