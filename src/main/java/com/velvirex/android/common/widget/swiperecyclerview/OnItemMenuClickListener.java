package com.velvirex.android.common.widget.swiperecyclerview;

/**
 * <p>菜单项点击</p>
 * A tapped menu button, with the adapter position of its row.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
