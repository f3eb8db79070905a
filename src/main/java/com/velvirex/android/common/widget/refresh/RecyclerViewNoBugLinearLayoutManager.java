package com.velvirex.android.common.widget.refresh;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>防崩溃的线性布局</p>
 * A vertical LinearLayoutManager for lists whose data is swapped while a layout pass runs: the
 * "Inconsistency detected" IndexOutOfBoundsException of such a pass is logged instead of
 * crashing, and the next pass lays the list out again.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("RecyclerViewNoBugLinearLayoutManager", "onLayoutChildren: ", e);
        }
    }
}
