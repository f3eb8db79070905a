/*
 * Binds diamond withdrawal records into list rows, with labels built from the withdraw label
 * constant. The amount is divided by 100 and put into a formatted HTML string. The status code
 * sets the color and text of the status view and decides whether the remark line appears. As in
 * the recharge list, a tap on tf8 is forwarded to the item-child click listener with the row
 * position.
 */
package com.velvirex.android.user.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.QzWdStatus;
import com.velvirex.android.user.data.WdListBean;

import java.util.List;

/**
 * @description: 球钻记录列表
 */
public class RechargeQzListAdapter extends BaseQuickAdapter<WdListBean.QzRecordsBean, BaseViewHolder> {

    public RechargeQzListAdapter(@Nullable List<WdListBean.QzRecordsBean> data) {
        // Every row uses the esk layout.
        super(R.layout.esk, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WdListBean.QzRecordsBean item, final int position) {
        // These labels are rebuilt on every bind; they do not depend on the item.
        helper.setText(R.id.tfm, StringChartConstant.WITHDRAW_LABEL + "单号");
        helper.setText(R.id.tfx, StringChartConstant.WITHDRAW_LABEL + "金额");
        helper.setText(R.id.tf9, StringChartConstant.WITHDRAW_LABEL + "状态");
        helper.setText(R.id.g, "球钻" + StringChartConstant.WITHDRAW_LABEL);
        helper.setText(R.id.tf3, item.getOrderNo());
        helper.setText(R.id.tf4, item.getCreateTime());


        TextView amountText = helper.getView(R.id.tf5);
        try {
            // The stored amount is divided by 100 with zero decimal places, so 500 becomes 5.
            String s = StringParser.divide(item.getAmount(), "100", 0);
            // On any failure in parsing or formatting, the amount text is cleared in this bind.
            amountText.setText(Html.fromHtml(String.format(AppUtils.getFormattedString(R.string.ech, s))));
        } catch (Exception e) {
            // Clearing the text here keeps a recycled row from showing the previous record's
            // amount.
            amountText.setText("");
        }

        TextView statusTextView = helper.getView(R.id.tf0);
        // The status code picks a QzWdStatus.
        QzWdStatus status = QzWdStatus.getStatus(StringParser.toInt(item.getStatus()));
        // The status color is a resource id resolved through the skin resources, so it follows the
        // active skin.
        statusTextView.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), status.getColor()));
        statusTextView.setText(status.getText());

        // The position captured here is the one from this bind; an item-child click listener must
        // already be registered.
        helper.getView(R.id.tf8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //模拟一个点击事件，触发 BaseQuickAdapter.getOnItemChildClickListener 对应的点击事件
                getOnItemChildClickListener().onItemChildClick(RechargeQzListAdapter.this, v, position);
            }
        });

        // The remark appears only for FAILURE rows. Every other status sets it to GONE, so a
        // recycled row cannot keep a visible remark.
        if (status == QzWdStatus.FAILURE) {
            TextView remarkTextView = helper.getView(R.id.tfa);
            helper.setText(R.id.tfa, item.remark);
            remarkTextView.setVisibility(View.VISIBLE);
        } else {
            //隐藏备注状态
            helper.getView(R.id.tfa).setVisibility(View.GONE);
        }
    }
}
