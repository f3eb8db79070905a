package com.velvirex.android.common.widget.swiperecyclerview;

/**
 * <p>侧滑菜单创建</p>
 * Fills the left and right menus of the row at a position.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
