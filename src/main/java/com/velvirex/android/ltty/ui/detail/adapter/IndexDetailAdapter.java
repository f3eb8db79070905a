/*
 * Binds a list of MatchIndex rows. Each row's multi-part value text comes from the current
 * IndexDetailStrategy, which gets both the row and the row below it. The item's showIcon flag
 * decides whether the result view is shown. The strategy can be replaced with setStrategy. While
 * no strategy is set, convert leaves each row's views as the layout made them.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.ui.s.adapter.IndexDetailStrategy;

import java.util.ArrayList;

/**
 * @描述 指数策略详解列表适配器
 */
public class IndexDetailAdapter extends BaseQuickAdapter<MatchIndex, BaseViewHolder> {

    /**
     * When this is null, convert returns before touching any view, so the rows stay unbound until
     * a strategy is supplied.
     */
    private IndexDetailStrategy strategy;

    boolean pending = false;

    public IndexDetailAdapter(IndexDetailStrategy strategy) {
        super(R.layout.eve, new ArrayList<>());
        this.strategy = strategy;
    }

    /**
     * Never returns null, so the strategy always gets a real object. For example, with 3 rows,
     * index 2 fails the 2 < 2 test and gets a fresh empty MatchIndex.
     */
    private MatchIndex getNextItem(int index) {
        MatchIndex nextItem = index < getItemCount() - 1 ? getItem(index + 1) : null;
        return nextItem != null ? nextItem : new MatchIndex();
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchIndex item, int position) {
        if (strategy == null) {
            return;
        }
        MatchIndexUtil.normalize(item);

        MultTextView tvIvalue = holder.getView(R.id.tp9);
        TextView tvResult = holder.getView(R.id.etk);

        // The value is computed from two rows, this one and the next.
        tvIvalue.setTexts(strategy.getValue(item, getNextItem(position)));
        if (item.isShowIcon()) {
            tvResult.setVisibility(View.VISIBLE);
        } else {
            tvResult.setVisibility(View.GONE);
        }
    }

    public void setStrategy(IndexDetailStrategy strategy) {
        this.pending = false;
        this.strategy = strategy;
    }
}
