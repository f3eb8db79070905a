/*
 * Binds withdrawal records to list rows, showing a signed amount, the creation time, a fixed unit
 * label and a status text with a matching color.
 */
package com.velvirex.android.user.ui.task;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WdrawalListBean;

import java.util.List;

public class WdListAdapter extends BaseQuickAdapter<WdrawalListBean.WdItemBean, BaseViewHolder> {
    public WdListAdapter(@Nullable List<WdrawalListBean.WdItemBean> data) {
        super(R.layout.equ, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WdrawalListBean.WdItemBean item, int pos) {
        // A "+" is added in front unless the formatted string is exactly "+", so a formatted
        // amount such as "12.50" shows as "+12.50".
        String actualAmount = StringUtils.formatAmount(item.getActualAmount());
        if (!actualAmount.equals("+")) {
            actualAmount = "+" + actualAmount;
        }
        helper.setText(R.id.uzz, actualAmount);
        helper.setText(R.id.uzc, item.getCreateTime());
        helper.setText(R.id.ucb, "球钻" + StringChartConstant.UNIT_SUFFIX);
        // Status "1" gives green and "成功", "0" gives amber and "处理中", and any other value gives
        // grey and "失败". The status must not be null, because equals is called on it.
        helper.setTextColor(R.id.uzz, item.getStatus().equals("1") ? 0xFF00CF79 : (item.getStatus().equals("0") ? 0xFFCB9A66 : 0xFFA5A5A5));
        helper.setText(R.id.uzn, item.getStatus().equals("1") ? "成功" : (item.getStatus().equals("0") ? "处理中" : "失败"));
    }
}
