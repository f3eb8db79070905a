/*
 * Binds recharge records into list rows, writing each record's business name, order id, creation
 * time, pay type, signed amount and status into the row views. The creation time arrives as epoch
 * milliseconds and is formatted relative to the device clock by formatRelativeTime, which produces
 * every pattern through millisToDate. One status code sets both the amount color and the status
 * text. A tap on the tf8 view is passed to the adapter's item-child click listener along with the
 * row position.
 */
package com.velvirex.android.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.BallTkStatus;
import com.velvirex.android.user.data.WallRechargeData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @description: 充值列表adapter
 */
public class RechargeListAdapter extends BaseQuickAdapter<WallRechargeData.RecordsBean, BaseViewHolder> {

    /**
     * Every row uses the est layout and starts from the given list, which may be null.
     */
    public RechargeListAdapter(@Nullable List<WallRechargeData.RecordsBean> data) {
        super(R.layout.est, data);
    }

    /**
     * 格式化相对时间
     * 今天、昨天: 对应前缀 + "HH:mm"
     * 更早: "yyyy-MM-dd HH:mm"
     */
    private String formatRelativeTime(String millisString) {
        // Each day is reduced to a yyyyMMdd integer, so two instants on the same calendar day
        // compare equal whatever their clock time.
        int createDay = StringParser.toInt(millisToDate(millisString, "yyyyMMdd"));
        int today = StringParser.toInt(millisToDate(System.currentTimeMillis() + "", "yyyyMMdd"));
        // Yesterday's key comes from now minus 86,400,000 ms; the product fits in an int.
        int yesterday = StringParser.toInt(millisToDate((System.currentTimeMillis() - 24 * 60 * 60 * 1000) + "", "yyyyMMdd"));

        if (createDay == today) {
            return AppUtils.getString(R.string.pj) + millisToDate(millisString, "HH:mm");
        } else if (createDay == yesterday) {
            return AppUtils.getString(R.string.pb) + millisToDate(millisString, "HH:mm");
        } else {
            return millisToDate(millisString, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Returns the formatted instant, or "" when millis is null or not a long, because the
     * exception is caught. Each call builds a new SimpleDateFormat with the default locale and
     * time zone.
     */
    private String millisToDate(String millis, String pat) {
        try {
            Date createDate = new Date(Long.valueOf(millis));
            SimpleDateFormat sdf = new SimpleDateFormat(pat);
            return sdf.format(createDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    protected void convert(final BaseViewHolder helper, WallRechargeData.RecordsBean item, final int position) {
        helper.setText(R.id.tf9, StringChartConstant.RECHARGE_LABEL+"状态");
        helper.setText(R.id.g,item.getBusinessName());
        helper.setText(R.id.tf3, item.getPayOrderId());
        // Appending "" turns a null createTime into "null", which fails parsing, so the day keys
        // and time parts fall back to "".
        helper.setText(R.id.tf4, formatRelativeTime(item.getCreateTime() + ""));
        helper.setText(R.id.tfl,item.getPayType());
        TextView tvAmount = helper.getView(R.id.tf5);
        // A missing sign is added, so "50" shows as "+50" while "-50" stays as it is.
        if (TextUtils.isEmpty(item.getAmount())) {
            tvAmount.setText("");
        } else {
            if (!item.getAmount().contains("-")) {
                tvAmount.setText("+" + item.getAmount());
            } else {
                tvAmount.setText(item.getAmount());
            }
        }

        TextView tvStatus = helper.getView(R.id.tf0);
        BallTkStatus status = BallTkStatus.getStatus(StringParser.toInt(item.getStatus()));
        // The status color goes on the amount text, not on the status text.
        tvAmount.setTextColor(status.getColor());
        tvStatus.setText(status.getText());

        // The listener is set again on every bind and captures this bind's position. An item-child
        // click listener must already be registered before a tap.
        helper.getView(R.id.tf8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //模拟一个点击事件，触发 BaseQuickAdapter.getOnItemChildClickListener 对应的点击事件
                getOnItemChildClickListener().onItemChildClick(RechargeListAdapter.this, v, position);
            }
        });
    }
}
