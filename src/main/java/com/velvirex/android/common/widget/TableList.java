package com.velvirex.android.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A short table laid out in full (no scrolling of its own, so it sits inside scrolling pages):
 * the adapter's head row, then every row, or the empty view when there are no rows. It is laid
 * out again whenever the adapter's data changes. Row taps go to the OnItemClickListener.
 */
public class TableList extends LinearLayout {

    private BaseTableAdapter adapter;
    private OnItemClickListener listener;
    private View headView;
    private View emptyView;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutRows();
        }

        @Override
        public void onInvalidated() {
            layoutRows();
        }
    };

    public TableList(Context context) {
        this(context, null);
    }

    public TableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseTableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        headView = null;
        emptyView = null;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        layoutRows();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void layoutRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        if (adapter.hasHeadView()) {
            headView = adapter.getHeadView(headView, this);
            if (headView != null) {
                addView(headView);
            }
        }
        int count = adapter.getCount();
        if (count == 0) {
            emptyView = adapter.getEmptyView(emptyView, this);
            if (emptyView != null) {
                addView(emptyView);
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, this);
            if (row == null) {
                continue;
            }
            final int position = i;
            // A row whose adapter handles its own clicks keeps them.
            if (!row.hasOnClickListeners()) {
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(TableList.this, v, position, adapter.getItemId(position));
                    }
                });
            }
            addView(row);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position, long id);
    }
}
