/*
 * Binds each tournament into an item_match_lib_near cell, showing its name and logo; the list
 * given to the constructor becomes the adapter's data.
 */
package com.velvirex.android.baselib.widget.drag;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.common.utils.ImgLoadUtil;

import java.util.List;

/**
 * 近期赛事: a grid of tournaments with their logo and name; a tap opens the tournament.
 */
public class NearMatchAdapter extends BaseQuickAdapter<MatchLib, BaseViewHolder> {

    public NearMatchAdapter(List<MatchLib> data) {
        super(R.layout.item_match_lib_near, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLib item, int position) {
        // The alias wins when non-empty, else the Chinese name.
        String name = !TextUtils.isEmpty(item.getCnAlias()) ? item.getCnAlias() : item.getCnName();
        helper.setText(R.id.match_lib_name, name);
        ImageView logo = helper.getView(R.id.match_lib_logo);
        // The logo field wins when non-empty, else logoUrl; the view is handed to ImgLoadUtil.
        ImgLoadUtil.loadImage(mContext, !TextUtils.isEmpty(item.getLogo()) ? item.getLogo() : item.getLogoUrl(), logo);
    }
}
