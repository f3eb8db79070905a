package com.velvirex.android.baselib.widget.drag;

/**
 * An adapter whose rows can be dragged to a new place; told each step of a drag.
 */
public interface OnItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);
}
