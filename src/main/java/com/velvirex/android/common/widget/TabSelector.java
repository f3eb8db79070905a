package com.velvirex.android.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of equal-width tabs made by a TabAdapter. Choosing a tab, by a tap or by setSelectItem,
 * moves the selection there and calls the listener's onItem; choosing the tab already selected
 * calls onSelectedItem instead (e.g. to refresh it). setSelectItemNoAction moves the selection
 * without telling the listener.
 */
public class TabSelector<T> extends LinearLayout {

    private TabAdapter<T> adapter;
    private OnItemClickListener<T> listener;
    private int currentSelected = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public TabSelector(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the adapter's tabs with none selected yet. */
    public void setAdapter(TabAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        currentSelected = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /** Index of the selected tab, -1 before any selection. */
    public int getCurrentSelected() {
        return currentSelected;
    }

    /** The selected tab's item; null before any selection. */
    public T getCurrentItem() {
        return adapter == null ? null : adapter.getItem(currentSelected);
    }

    public void setSelectItem(int index) {
        select(index, true);
    }

    public void setSelectItemNoAction(int index) {
        select(index, false);
    }

    /** Remakes the tab views; a selection still in range is shown again. */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, this);
            final int position = i;
            tab.setOnClickListener(v -> select(position, true));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            adapter.setSelected(tab, i == currentSelected, i);
        }
        if (currentSelected >= adapter.getCount()) {
            currentSelected = -1;
        }
    }

    private void select(int index, boolean notify) {
        if (adapter == null || index < 0 || index >= getChildCount()) {
            return;
        }
        T item = adapter.getItem(index);
        if (index == currentSelected) {
            adapter.setReselected(getChildAt(index), true, index);
            if (notify && listener != null) {
                listener.onSelectedItem(item, index);
            }
            return;
        }
        if (currentSelected >= 0 && currentSelected < getChildCount()) {
            adapter.setSelected(getChildAt(currentSelected), false, currentSelected);
        }
        currentSelected = index;
        adapter.setSelected(getChildAt(index), true, index);
        if (notify && listener != null) {
            listener.onItem(item, index);
        }
    }

    public interface OnItemClickListener<T> {
        /** A tab other than the selected one was chosen and is now selected. */
        void onItem(T item, int index);

        /** The selected tab was chosen again. */
        default void onSelectedItem(T item, int index) {
            // nothing by default: reselection is optional to handle
        }
    }
}
