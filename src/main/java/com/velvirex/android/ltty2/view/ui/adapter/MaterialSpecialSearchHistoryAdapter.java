/*
 * Shows search history entries, and each row binds only the entry's nickname into one text view.
 * The second constructor lets a subclass keep this binding with a different row layout.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialSpecialSearch;

import java.util.List;

public class MaterialSpecialSearchHistoryAdapter extends BaseQuickAdapter<MaterialSpecialSearch, BaseViewHolder> {

    public MaterialSpecialSearchHistoryAdapter(List<MaterialSpecialSearch> data) {
        super(R.layout.pf, data);
    }

    public MaterialSpecialSearchHistoryAdapter(int layoutResId, List<MaterialSpecialSearch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSpecialSearch item, int position) {
        // Any layout passed to the constructor must contain this text view id, or the set has no
        // target.
        helper.setText(R.id.etj, item.getNickname());
    }
}
