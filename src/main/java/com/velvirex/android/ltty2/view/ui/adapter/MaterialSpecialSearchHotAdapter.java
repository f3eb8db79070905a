/*
 * Reuses the history adapter with its own row layout for hot searches. It overrides the binding to
 * show a shortened nickname, a skin-aware text color and a fixed background.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialSpecialSearch;

import java.util.List;

public class MaterialSpecialSearchHotAdapter extends MaterialSpecialSearchHistoryAdapter {
    public MaterialSpecialSearchHotAdapter(List<MaterialSpecialSearch> data) {
        super(R.layout.pd, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSpecialSearch item, int position) {
        // The nickname goes through SubStringUtil.shorten with 4, whereas the parent shows it
        // unchanged.
        helper.setText(R.id.etj, SubStringUtil.shorten(item.getNickname(), 4));
        TextView tvTitle = (TextView) helper.getView(R.id.etj);
        // The color is resolved through SkinCompatResources on every bind, so rows pick up the
        // active skin when they are rebound.
        helper.setTextColor(R.id.etj, SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_66FFFFFF));
        helper.setBackgroundRes(R.id.etj, R.drawable.hu);
    }
}
