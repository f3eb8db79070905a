/*
 * Binds visitor records to rows, showing a masked mobile number, the creation time cut to minutes,
 * and the commission divided by 100.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.VisitorRecord;

import java.util.List;

public class VisitorRecordAdapter extends BaseQuickAdapter<VisitorRecord.RecordsBean, BaseViewHolder> {
    public VisitorRecordAdapter(@Nullable List<VisitorRecord.RecordsBean> data) {
        super(R.layout.esn, data);
    }

    /**
     * Keeps the first three characters and everything from index 7 on, so "13812345678" becomes
     * "138****5678"; null or empty gives "" and fewer than 8 characters are returned unchanged.
     */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return "";

        if (mobile.length() >= 8) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        }

        // 不足8位返回原内容
        return mobile;
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorRecord.RecordsBean item, int position) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.t7u,maskMobile(item.getMobile()));
        // Cuts the text at its last colon to drop the seconds, so "10:20:30" shows as "10:20";
        // empty text is set as is.
        helper.setText(R.id.s,TextUtils.isEmpty(item.getCreateTsStr())?item.getCreateTsStr():
                item.getCreateTsStr().substring(0, item.getCreateTsStr().lastIndexOf(":")));
        helper.setText(R.id.etk,"+ "+item.getCommiss()/100);
    }
}
