package com.velvirex.android.common.widget.picker.listener;

import androidx.annotation.Nullable;

/**
 * <p>选项选中</p>
 * The options an OptionPickerView settled on, by position and item (only the first wheel is
 * used; the others are -1 and null).
 */
public interface OnOptionSelectedListener<T> {
    void onOptionsSelected(int options1, @Nullable T op1, int options2, @Nullable T op2, int options3, @Nullable T op3);
}
