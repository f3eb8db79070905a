/*
 * Reuses the history adapter's layout and text binding for hot searches, then restyles the same
 * text view on every bind.
 */
package com.velvirex.android.main.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchPopular;
import com.velvirex.android.main.R;

import java.util.List;

/**
 * 热门搜索适配器
 */
public class LiveSearchHotAdapter extends LiveSearchHistoryAdapter {

    public LiveSearchHotAdapter(List<LiveSearchPopular> datas) {
        super(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchPopular item, int position) {
        super.convert(helper, item, position);
        TextView tvContent = helper.getView(R.id.etj);
        // The color is looked up through SkinCompatResources at bind time, so each row takes the
        // color of the skin applied when it is bound.
        helper.setTextColor(R.id.etj, SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_66FFFFFF));
        helper.setBackgroundRes(R.id.etj, R.drawable.hu);
    }
}
