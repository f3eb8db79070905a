/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemProvider (JitPack only, not served here):
 * one row type of a MultipleItemRvAdapter, giving its view type, its layout and its binding.
 */
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;

    /** The view type this provider binds; MultipleItemRvAdapter.getViewType(item) selects it. */
    public abstract int viewType();

    /** The row layout. */
    public abstract int layout();

    /** Binds {@code data}, the item at {@code position} of the adapter's data. */
    public abstract void convert(V helper, T data, int position);
}
