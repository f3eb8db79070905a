/*
 * Stand-in for the app's copy of BaseRecyclerViewAdapterHelper 3.x, repackaged as
 * com.chad.library.adapternew.base (the served 3.x AAR uses com.chad.library.adapter.base, where the
 * app has the 2.x fork). Only the members the app calls; written from its callers.
 * Each item's getItemType() picks the layout registered with addItemType.
 */
package com.chad.library.adapternew.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.entity.MultiItemEntity;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalArgumentException("ViewType: " + viewType + " found layoutResId，please use addItemType() first!");
        }
        return createBaseViewHolder(parent, layouts.valueAt(index));
    }
}
