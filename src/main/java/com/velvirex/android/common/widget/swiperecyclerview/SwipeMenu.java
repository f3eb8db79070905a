package com.velvirex.android.common.widget.swiperecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>侧滑菜单</p>
 * The buttons one side of a row shows when swiped, in order from the row's edge outward.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        if (item != null) {
            menuItems.add(item);
        }
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }

    /**
     * 菜单总宽度(px)
     */
    public int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : menuItems) {
            width += item.getWidth();
        }
        return width;
    }
}
