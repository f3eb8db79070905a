/*
 * Binds system messages as a formatted creation date and a content text, and gives only the first
 * row a dp_10 top margin.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MySystemMessageInfo;

import java.util.List;

public class MySystemMessageAdapter extends BaseQuickAdapter<MySystemMessageInfo, BaseViewHolder> {
    public MySystemMessageAdapter(@Nullable List<MySystemMessageInfo> data) {
        super(R.layout.es6, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySystemMessageInfo item, int position) {
        // The else branch resets the margin to 0 because holders are recycled, and a row first
        // bound at position 0 can later show another position.
        if(position == 0){
            ((ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams()).topMargin = (int) AppUtils.getDimension(R.dimen.dp_10);
        }else{
            ((ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams()).topMargin = 0;
        }
        helper.setText(R.id.tfz, com.velvirex.android.base.utils.TimeUtils.formatDate(TimeUtils.Companion.parseDate(item.getCreatedDate())));
        helper.setText(R.id.tfo, item.getContent());
    }
}
