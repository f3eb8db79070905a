/*
 * Binds wallet spending entries into list rows: a flow-type image, a flow-type name, a creation
 * time, a status and a signed amount. A flow-type name of "915" is replaced by a label built from
 * the current coin name. A missing status is written back into the item as "2" before the status
 * code is looked up.
 */
package com.velvirex.android.user.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.BallTkStatus;
import com.velvirex.android.user.data.WallSpendData;

import java.util.List;

/**
 * @description: 消费列表adapter
 */
public class SpendListAdapter extends BaseQuickAdapter<WallSpendData.WallSpendListData, BaseViewHolder> {

    public SpendListAdapter(@Nullable List<WallSpendData.WallSpendListData> data) {
        // Every row uses the epb layout.
        super(R.layout.epb, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WallSpendData.WallSpendListData item, final int position) {
        ImageView title = helper.getView(R.id.tyh);
        TextView flowTypeName = helper.getView(R.id.t7j);
        TextView createTime = helper.getView(R.id.e3c);
        TextView status = helper.getView(R.id.tye);
        TextView amount = helper.getView(R.id.eze);
        ImgLoadUtil.loadImage(mContext, item.getFlowTypeImg(), title);
        // getFlowTypeName() must not be null, because equals is called on it directly.
        if (item.getFlowTypeName().equals("915")) {
            flowTypeName.setText("赛事" + StringChartConstant.getCoinName());
        } else {
            flowTypeName.setText(item.getFlowTypeName());
        }
        createTime.setText(item.getCreateTime());

        //状态为空时按 "2" 处理
        if (TextUtils.isEmpty(item.getStatus()) || item.getStatus().equals("null")) {
            // The default is stored in the item itself, so later binds and any other reader of the
            // list see "2". The literal string "null" is treated as missing too.
            item.setStatus("2");
        }
        BallTkStatus ballTkStatus = BallTkStatus.getStatus(StringParser.toInt(item.getStatus()));
        // The view held as status gets the status color and, further down, the signed amount; the
        // view held as amount gets the status text.
        status.setTextColor(ballTkStatus.getColor());
        amount.setText(ballTkStatus.getText());

        // The sign rule is the same as in the recharge list: "30" shows as "+30", while a value
        // that already contains "-" is kept.
        if (TextUtils.isEmpty(item.getAmount())) {
            status.setText("");
        } else {
            if (!item.getAmount().contains("-")) {
                status.setText("+" + item.getAmount());
            } else {
                status.setText(item.getAmount());
            }
        }
    }
}
