/*
 * Gives an exact vertical scroll offset for lists whose rows have different heights. It records
 * each row's height by adapter position after every layout pass and every vertical scroll.
 * computeVerticalScrollOffset then adds up the recorded heights above the first visible row, plus
 * how far that row has moved off the top.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 精确滚动偏移: RecyclerView estimates the vertical offset from the visible rows; with rows of
 * different heights that jumps. This manager remembers each laid-out row's height and adds up
 * the heights above the first visible row.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Maps adapter position to row height in pixels. Entries are added or overwritten but never
     * removed.
     */
    private final Map<Integer, Integer> heights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                // getHeight is the view's own height, without item decorations or margins.
                heights.put(getPosition(child), child.getHeight());
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrolls first, so the rows that have just come into view are recorded as well.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                heights.put(getPosition(child), child.getHeight());
            }
        }
        return scrolled;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) return 0;
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (firstView == null) return 0;
        // getY is negative when the first row is partly scrolled off the top, so y = -30 gives a
        // starting offset of 30.
        int offset = -(int) firstView.getY();
        for (int i = 0; i < first; i++) {
            Integer height = heights.get(i);
            // A position whose height was never recorded counts as the height of the first visible
            // row. For example, first = 2 with recorded heights 100 and 150 and y = -30 gives 30 +
            // 100 + 150 = 280.
            offset += height == null ? firstView.getHeight() : height;
        }
        return offset;
    }
}
