/*
 * Binds each icon choice to a row, loading its image and showing a marker on the item whose click
 * flag is set.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UserIconData;

import java.util.List;

public class UserIconListAdapter extends BaseQuickAdapter<UserIconData, BaseViewHolder> {

    public UserIconListAdapter(@Nullable List<UserIconData> data) {
        super(R.layout.eqh, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserIconData item, int position) {
        // The image is resized to a 56dp square, so every icon is decoded at the same size.
        ImgLoadUtil.loadResizedImageWithDefault(mContext, item.getStrImage(), helper.getView(R.id.uz4),
                (int) AppUtils.getDimension(R.dimen.dp_56), (int) AppUtils.getDimension(R.dimen.dp_56));
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout stays the same
        // whether or not the marker shows.
        helper.getView(R.id.uzm).setVisibility(item.isClick() ? View.VISIBLE : View.INVISIBLE);
    }
}
