/*
 * Holds MatchLibFootballBean items, starting from its own empty ArrayList; the context argument is
 * not kept.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchLibFootballBean;

import java.util.ArrayList;

public class MatchLibFootballAdapter extends BaseQuickAdapter<MatchLibFootballBean, BaseViewHolder> {
    public MatchLibFootballAdapter(Context context) {
        super(new ArrayList<>());
    }

    /**
     * Sets no view from the item, so each row shows its layout as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, MatchLibFootballBean item, int position) {

    }
}
