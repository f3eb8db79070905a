package com.velvirex.android.common.widget.sticky;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;

/**
 * <p>分组悬停列表</p>
 * Gives a list its layout manager and a PowerfulStickyDecoration with headers of the given
 * height.
 */
public class StickyRecycleviewUtil {

    public static PowerfulStickyDecoration bindStickyHeader(RecyclerView recyclerView, int groupHeight,
                                                            LinearLayoutManager layoutManager, PowerGroupListener listener) {
        recyclerView.setLayoutManager(layoutManager);
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(listener)
                .setGroupHeight(groupHeight)
                .build();
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }
}
