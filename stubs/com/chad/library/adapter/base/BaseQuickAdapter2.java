/*
 * Stand-in for the BaseRecyclerViewAdapterHelper fork's BaseQuickAdapter2 (not served anywhere):
 * a BaseQuickAdapter whose rows fall back to an empty MyTempView placeholder when their layout
 * cannot be inflated, so one broken row does not take down the list. Subclasses skip binding
 * placeholder rows (they test holder.itemView instanceof MyTempView).
 */
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseQuickAdapter2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseQuickAdapter2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter2(List<T> data) {
        super(data);
    }

    public BaseQuickAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        try {
            return super.getItemView(layoutResId, parent);
        } catch (RuntimeException e) {
            return new MyTempView(parent.getContext());
        }
    }
}
