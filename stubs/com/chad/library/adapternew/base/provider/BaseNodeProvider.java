/*
 * Stand-in for the app's copy of BaseRecyclerViewAdapterHelper 3.x, repackaged as
 * com.chad.library.adapternew.base (the served 3.x AAR uses com.chad.library.adapter.base, where the
 * app has the 2.x fork). Only the members the app calls; written from its callers.
 * One row type of a BaseNodeAdapter: its view type, layout, binding and click handling.
 */
package com.chad.library.adapternew.base.provider;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseNodeAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;

public abstract class BaseNodeProvider {

    private BaseNodeAdapter adapter;

    /** The view type of this provider's rows; the adapter's getItemType returns it for them. */
    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(@NonNull BaseViewHolder helper, BaseNode item);

    /** A click on a row of this type; {@code position} is the node's index in the adapter's data. */
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
    }

    public BaseNodeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseNodeAdapter adapter) {
        this.adapter = adapter;
    }

    public Context getContext() {
        return adapter == null ? null : adapter.getContext();
    }
}
