/*
 * Shows each search-history entry's name in a single text view, starting from an empty list that
 * is filled later through the base adapter.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;

public class MatchSearchHistoryAdapter extends BaseQuickAdapter<HotSearch, BaseViewHolder> {

    public MatchSearchHistoryAdapter() {
        super(R.layout.e2c, new ArrayList<HotSearch>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearch item, int position) {
        helper.setText(R.id.etj, item.getName());
    }
}
