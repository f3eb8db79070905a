/*
 * Shows ban history in the mu layout, one row per record with the ban time and the ban length in
 * days.
 */
package com.velvirex.android.ltty1.ui.community.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;

import java.util.List;

public class CommunityBlockHistoryAdapter extends BaseQuickAdapter<CommunityBlockBean, BaseViewHolder> {
    public CommunityBlockHistoryAdapter(@Nullable List<CommunityBlockBean> data) {
        super(R.layout.mu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBlockBean item, int position) {
        TextView tvTime = (TextView) helper.getView(R.id.e3c);
        TextView tvDays = (TextView) helper.getView(R.id.rte);

        try {
            // Reparses the stored yyyy-MM-dd HH:mm:ss string and reformats it without seconds, so
            // a time ending 10:15:30 shows as ending 10:15.
            String time = TimeUtil.formatTime(TimeUtil.parseTime("yyyy-MM-dd HH:mm:ss", item.getBannedTime()), "yyyy-MM-dd HH:mm");
            tvTime.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
            tvTime.setText(item.getBannedTime());
        }

        // The day count is followed by the character 天, so a count of 3 shows as 3天.
        tvDays.setText(item.getDayNum() + "天");
    }
}
