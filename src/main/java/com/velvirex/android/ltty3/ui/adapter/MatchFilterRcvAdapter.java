/*
 * Binds each MatchFilter to one cell that shows its tournament name and its number in parentheses,
 * so a number of 5 shows "(5)". Its selected flag is copied onto the cell and both of its texts.
 */
package com.velvirex.android.ltty3.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.MatchFilter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 赛事筛选格: one tournament per cell with its match count; a selected cell shows its selected
 * state.
 */
public class MatchFilterRcvAdapter extends BaseQuickAdapter<MatchFilter, BaseViewHolder> {

    public MatchFilterRcvAdapter(List<MatchFilter> filters) {
        super(R.layout.ltty3_item_match_filter, filters);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MatchFilter item, int position) {
        if (item == null) return;
        helper.setText(R.id.ltty3_filter_name, item.getTournamentName())
                .setText(R.id.ltty3_filter_count, "(" + item.getNumber() + ")");
        // The flag is set on every bind, whether true or false, so a recycled cell never keeps
        // another filter's selected look.
        helper.itemView.setSelected(item.isSelected());
        helper.getView(R.id.ltty3_filter_name).setSelected(item.isSelected());
        helper.getView(R.id.ltty3_filter_count).setSelected(item.isSelected());
    }
}
