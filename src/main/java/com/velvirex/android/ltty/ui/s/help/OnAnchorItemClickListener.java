/*
 * Abstract anchor-selection callback; subclasses must implement onAnchorSelected, while
 * onItemClick is an empty hook.
 */
package com.velvirex.android.ltty.ui.s.help;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnAnchorItemClickListener<T> {

    public abstract void onAnchorSelected(T item, int position);


    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
