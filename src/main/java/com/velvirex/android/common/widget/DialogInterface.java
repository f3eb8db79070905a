package com.velvirex.android.common.widget;

/**
 * The item chosen in a list dialog (report reasons, photo source, ...): the item and its
 * position.
 */
public interface DialogInterface<T> {

    void onItemClick(T item, int position);
}
