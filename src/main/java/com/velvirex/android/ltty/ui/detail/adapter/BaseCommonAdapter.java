/*
 * Generic ListView adapter base in which subclasses provide context, items and layoutId and
 * implement bindItem. For each row, getView obtains a BaseListViewHolder, either inflating
 * layoutId or reusing the holder tagged on convertView, hands it to bindItem with the item and
 * position, and returns the holder's view.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected int layoutId;

    @Override
    public long getItemId(int position) {
        return position;
    }


    public abstract void bindItem(BaseListViewHolder holder, T item, int position);


    @Override
    public int getCount() {
        // Unlike getItem, this does not check items for null, so items must be set before the list
        // asks for a count.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Any position outside 0 to size-1, or a null list, yields null, so bindItem must accept a
        // null item.
        if (items != null && position >= 0 && position <= items.size() - 1) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder = createHolder(position, convertView, parent);
        bindItem(holder, getItem(position), position);
        View view = holder.getItemView();
        return view;
    }
    private BaseListViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder baseListViewHolder = BaseListViewHolder.obtain(context, convertView, parent, layoutId, position);
        return baseListViewHolder;
    }

}
