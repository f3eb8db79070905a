package com.velvirex.android.ltty2.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;    // 列数
    private int spacing;      // 行间距
    private int totalSpace;   // 总的间距

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (spanCount <= 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);  // item position
        // Each item spans one column, so the column is position modulo spanCount.
        int column = position % spanCount;  // item column

        // 没有左右边距
        outRect.left = totalSpace * column / spanCount; // column * (your total space / spanCount)
        outRect.right = totalSpace - (column + 1) * totalSpace / spanCount; // totalSpace - (column + 1) * (your total space / spanCount)

        // 第一行不需要添加纵向间距
        if (position >= spanCount) {
            outRect.top = spacing; // item top
        }
    }
}
