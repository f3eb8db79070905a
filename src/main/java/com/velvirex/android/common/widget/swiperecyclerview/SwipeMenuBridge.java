package com.velvirex.android.common.widget.swiperecyclerview;

/**
 * <p>菜单点击信息</p>
 * Which menu button was tapped (its position in the menu) and a way to close the open menu.
 */
public class SwipeMenuBridge {
    private final SwipeRecyclerView recyclerView;
    private final int menuPosition;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int menuPosition) {
        this.recyclerView = recyclerView;
        this.menuPosition = menuPosition;
    }

    public int getPosition() {
        return menuPosition;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
