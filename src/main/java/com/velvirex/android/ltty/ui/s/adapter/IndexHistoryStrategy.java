/*
 * Contract for one kind of index-history view. Each implementation supplies its title and name,
 * inflates a header view for a given type, derives the string cells shown for an IndexHistoryData,
 * and builds a list adapter for a sport id.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty.data.IndexHistoryData;
import com.velvirex.android.ltty.data.IndexHistoryItem;

public interface IndexHistoryStrategy {
    public String getTitle();

    public String getName();

    public View getTitleView(Context context, ViewGroup parent, int type);

    public String[] getMultTV03(IndexHistoryData data);

    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(
            int sportId);
}
