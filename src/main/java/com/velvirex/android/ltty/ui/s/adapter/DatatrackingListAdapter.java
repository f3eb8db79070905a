/*
 * Binds one row per team tracking record: the team name, the count followed by 场, and the type
 * description. The description and the count share one color, red or green, chosen by keywords
 * found in the description.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.TeamDataTracking;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.R;

import java.util.List;

public class DatatrackingListAdapter extends BaseQuickAdapter<TeamDataTracking.TeamDataTrackingV3, BaseViewHolder> {
    public DatatrackingListAdapter(List<TeamDataTracking.TeamDataTrackingV3> data) {
        super(R.layout.ev6, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDataTracking.TeamDataTrackingV3 item, int position) {
        helper.setText(R.id.e1d, item.teamName);
        // The count is shown with 场 appended; for example, a value of 5 is displayed as 5场.
        helper.setText(R.id.e90, item.value + "场");
        helper.setText(R.id.ew7, item.getTypeDes());
        // Red is used when the description contains 胜, StringChartConstant.HIGHLIGHT_KEYWORD or 大.
        // Any other description, including one with none of these, falls back to green.
        if (item.getTypeDes().contains("胜") || item.getTypeDes().contains(StringChartConstant.HIGHLIGHT_KEYWORD) || item.getTypeDes().contains("大")) {
            helper.setTextColor(R.id.ew7, mContext.getResources().getColor(R.color.color_f26161));
            helper.setTextColor(R.id.e90, mContext.getResources().getColor(R.color.color_f26161));
        } else {
            helper.setTextColor(R.id.ew7, mContext.getResources().getColor(R.color.color_43d06b));
            helper.setTextColor(R.id.e90, mContext.getResources().getColor(R.color.color_43d06b));
        }

    }
}
