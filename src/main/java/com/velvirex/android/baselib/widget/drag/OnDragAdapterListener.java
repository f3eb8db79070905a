package com.velvirex.android.baselib.widget.drag;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row gestures that start a drag: a long press, or a press on the row's drag handle.
 */
public interface OnDragAdapterListener {

    void onLongPress(BaseViewHolder holder, int position);

    void onPress(BaseViewHolder holder, int position);
}
