package com.velvirex.android.baselib.base.recycler.decorate;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距
 * Spacing between the cells of a grid of spanCount columns: horizontal spacing shared between
 * neighbours so every cell is as wide, vertical spacing between rows, extra space above the first
 * row and below the last, plus an extra spacing added below every row.
 */
public class GridItemCustomDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int topEdgeSpacing;
    private int bottomEdgeSpacing;
    private int extraSpacing;

    public GridItemCustomDecoration(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setTopEdgeSpacing(int topEdgeSpacing) {
        this.topEdgeSpacing = topEdgeSpacing;
    }

    public void setBottomEdgeSpacing(int bottomEdgeSpacing) {
        this.bottomEdgeSpacing = bottomEdgeSpacing;
    }

    public void setExtraSpacing(int extraSpacing) {
        this.extraSpacing = extraSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int count = state.getItemCount();
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (count - 1) / spanCount;
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        outRect.top = row == 0 ? topEdgeSpacing : verticalSpacing;
        outRect.bottom = (row == lastRow ? bottomEdgeSpacing : 0) + extraSpacing;
    }
}
