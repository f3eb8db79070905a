package com.velvirex.android.common.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.widget.SmoothScrollLayoutManager;

/**
 * RecyclerView 布局管理器工具类
 *
 * 用于创建通用的 LayoutManager
 */
public class RecyclerViewLayoutManagerUtil {
    
    /**
     * 创建网格布局管理器
     * @param context 上下文
     * @param spanCount 列数
     * @return GridLayoutManager
     */
    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        // spanCount must be at least 1.
        return new GridLayoutManager(context, spanCount);
    }
    
    /**
     * 创建水平滚动布局管理器
     * @param context 上下文
     * @return LinearLayoutManager
     */
    public static LinearLayoutManager createHorizontalLayoutManager(Context context) {
        // Not reversed, so items start from the leading edge.
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }
    
    /**
     * 创建平滑滚动的水平布局管理器
     * @param context 上下文
     * @return LinearLayoutManager
     */
    public static LinearLayoutManager createSmoothHorizontalLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new SmoothScrollLayoutManager(context);
        // Orientation is set after construction, whatever SmoothScrollLayoutManager starts with.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        return layoutManager;
    }
    
    /**
     * 创建垂直滚动布局管理器
     * @param context 上下文
     * @return LinearLayoutManager
     */
    public static LinearLayoutManager createVerticalLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }
}
