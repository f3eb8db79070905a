/*
 * Binds each row of a single-layout list with one ChampionBean per row, setting the row's image
 * and label text each time the library calls convert for a visible row.
 */
package com.velvirex.android.ltty1.ui.profile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.data.ChampionBean;

/**
 * @Description 历史冠军adapter
 */
public class ChampionAdapter extends BaseQuickAdapter<ChampionBean, BaseViewHolder> {

    public ChampionAdapter() {
        super(R.layout.nr);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChampionBean item,int position) {
        // Both views are found through the holder, which caches looked-up views per row, so
        // rebinding a recycled row does not search its layout again.
        ImageView imageView = helper.getView(R.id.r5l);
        TextView textView = helper.getView(R.id.e3c);

        ImgLoadUtil.loadImageWithMipmap(mContext, "", imageView);
        textView.setText("2014/2015");
    }
}
