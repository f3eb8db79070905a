package com.velvirex.android.common.widget;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a TabSelector. Subclasses make each tab's view (getView) and show its selected
 * state (setSelected); setReselected is told when the selected tab is chosen again.
 */
public abstract class TabAdapter<T> extends BaseAdapter {

    private final List<T> data = new ArrayList<>();

    /** Replaces the items; the selector showing this adapter rebuilds its tabs. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The items themselves, not a copy: changes to them show on the next redraw. */
    public List<T> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void setSelected(View view, boolean selected, int position);

    /** The selected tab was chosen again. */
    public void setReselected(View view, boolean selected, int position) {
        // hook: nothing changes on reselection by default
    }
}
