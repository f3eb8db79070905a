/*
 * Binds each AreaCodeItem into the row layout, showing the wrapped entry's Chinese name and its
 * state code. It holds the same list the screen searches by letter, so adapter positions equal
 * list indices.
 */
package com.velvirex.android.user.ui.areacode;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.UserAreaNo;
import com.velvirex.android.user.R;

import java.util.List;

public class AreaCodeAdapter extends BaseQuickAdapter<AreaCodeItem, BaseViewHolder> {
    public AreaCodeAdapter(@Nullable List<AreaCodeItem> data) {
        super(R.layout.epj, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaCodeItem item, int position) {
        UserAreaNo data = item.data;
        helper.setText(R.id.tyu,data.getZhName());
        helper.setText(R.id.ty7,data.getStateCode());
    }
}
