/*
 * Fills one row of the exchange history with time, exchanged amount, gained amount and a colored
 * status.
 */
package com.velvirex.android.user.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanHistoryiBean;

import java.text.DecimalFormat;
import java.util.List;

public class PrizeHistoryAdapter extends BaseQuickAdapter<MemberQiupiaoChangeQiuzuanHistoryiBean.ListBean, BaseViewHolder> {

    public PrizeHistoryAdapter(@Nullable List<MemberQiupiaoChangeQiuzuanHistoryiBean.ListBean> data) {
        super(R.layout.eso, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberQiupiaoChangeQiuzuanHistoryiBean.ListBean item, int p) {
        // Any exception is caught and logged, leaving the fields already set in place.
        try {
            helper.setText(R.id.tfk, item.getCreateTime());
            helper.setText(R.id.tfp, "" + item.getExchangeAmount());
            try {
                // Two decimal places: 3.5 shows as "3.50"; if formatting throws, the raw value is
                // shown.
                DecimalFormat df = new DecimalFormat("0.00");
                helper.setText(R.id.tfs, df.format(item.getGainAmount()));
            } catch (Exception e) {
                helper.setText(R.id.tfs, "" + item.getGainAmount());
            }
            TextView statusTv = helper.getView(R.id.tfq);
            // Status 0 is red failure text, 1 is green success text, and every other value gets
            // orange processing text.
            if (item.getStatus() == 0) {
                helper.setText(R.id.tfq, "失败");
                statusTv.setTextColor(Color.parseColor("#E43232"));
            } else if (item.getStatus() == 1) {
                helper.setText(R.id.tfq, "成功");
                statusTv.setTextColor(Color.parseColor("#77C48F"));
            } else {
                helper.setText(R.id.tfq, StringChartConstant.PROCESSING + "中");
                statusTv.setTextColor(Color.parseColor("#FEAE2B"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
