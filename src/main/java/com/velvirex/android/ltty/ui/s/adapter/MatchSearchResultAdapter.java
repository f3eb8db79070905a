/*
 * Lists match search results by showing each result's tint name, starting from an empty list
 * filled later.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchSearch;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;

public class MatchSearchResultAdapter extends BaseQuickAdapter<MatchSearch, BaseViewHolder> {

    public MatchSearchResultAdapter() {
        super(R.layout.e2n, new ArrayList<MatchSearch>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchSearch item, int position) {
        helper.setText(R.id.lq, item.getTintName());
    }
}
