package com.velvirex.android.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter of a TableList: its rows (getView), plus an optional head row above them and a view
 * shown in place of the rows when there are none. The views passed in are the ones made the last
 * time, for reuse; null the first time.
 */
public abstract class BaseTableAdapter extends BaseAdapter {

    /** Whether the table shows a head row. */
    public boolean hasHeadView() {
        return false;
    }

    /** The head row; null when there is none. */
    public View getHeadView(View convertView, ViewGroup parent) {
        return null;
    }

    /** Shown when the table has no rows; null shows nothing. */
    public View getEmptyView(View convertView, ViewGroup parent) {
        return null;
    }
}
