package com.velvirex.android.common.widget.xpopup.interfaces;

/**
 * <p>选项选中</p>
 * The chosen item of a list popup: its position and text.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
