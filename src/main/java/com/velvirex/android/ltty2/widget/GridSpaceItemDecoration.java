/*
 * Spreads horizontal gaps across grid columns so neighbouring columns are totalSpace apart with no
 * outer margin, and adds spacing above every row after the first.
 */
package com.velvirex.android.ltty2.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;    // 列数
    private int spacing;      // 行间距
    private int totalSpace;   // 总的间距

    public GridSpaceItemDecoration(int spanCount, int spacing,int totalSpace) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.totalSpace = totalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);  // item position
        int column = position % spanCount;  // item column
        // 没有左右边距
        outRect.left = totalSpace * column / spanCount; // column * (your total space / spanCount)
        // With spanCount 3 and totalSpace 30, columns get left/right of 0/20, 10/10 and 20/0, so
        // each gap between columns sums to 30.
        outRect.right = totalSpace - (column + 1) * totalSpace / spanCount; // totalSpace - (column + 1) * (your total space / spanCount)
        // 第一行不需要添加纵向间距
        if (position >= spanCount) {
            outRect.top = spacing; // item top
        }
    }
}
