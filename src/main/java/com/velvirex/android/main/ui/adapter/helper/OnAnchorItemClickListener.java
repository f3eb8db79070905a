/*
 * Callback for strip items: subclasses must handle whole-item clicks, while child-view clicks are
 * ignored unless onChildClick is overridden.
 */
package com.velvirex.android.main.ui.adapter.helper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnAnchorItemClickListener<T> {
    public abstract void onItemClick(T anchor, int index);

    public void onChildClick(BaseQuickAdapter adapter, View view, int index) {
    }
}
