/*
 * Binds one item of a date strip. An item whose day equals today shows a single label at 14 and
 * hides the secondary view. Any other day fills both views from its timestamp at size 11.
 * Selection only switches both text colors.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchDateBean;

import java.util.Date;

public class MatchDateAdapter extends BaseQuickAdapter<MatchDateBean, BaseViewHolder> {

    public MatchDateAdapter() {
        super(R.layout.th);
    }

    @Override
    public void convert(BaseViewHolder helper, MatchDateBean item, int pos) {
        // A null holder or item leaves the recycled view as it was.
        if (helper == null || item == null) return;

        // 当天只显示"今天"文案
        if (TimeUtils.formatDay(new Date()).equals(TimeUtils.formatDay(item.getDate()))) {
            helper.setText(R.id.fg, mContext.getString(R.string.qr));
            helper.setTextSize(R.id.fg, 14.0F);
            helper.setGone(R.id.fl, false);
        } else {
            // Both labels are built from the date's epoch milliseconds. The secondary view fl is
            // made visible here, since the today branch hides it.
            helper.setText(R.id.fl, TimeUtils.formatSubLabel(item.getDate().getTime()));
            helper.setText(R.id.fg, TimeUtils.formatDateLabel(item.getDate().getTime()));
            helper.setTextSize(R.id.fg, 11.0F);
            helper.setGone(R.id.fl, true);
        }

        // Both views always get the same color, so a selected item differs from an unselected one
        // only in color, never in text.
        if (item.getSelected()) {
            helper.setTextColor(R.id.fl, AppUtils.getAppContext().getResources().getColor(R.color.color_b36716));
            helper.setTextColor(R.id.fg, AppUtils.getAppContext().getResources().getColor(R.color.color_b36716));
        } else {
            helper.setTextColor(R.id.fl, AppUtils.getAppContext().getResources().getColor(R.color.color_b1b2b7));
            helper.setTextColor(R.id.fg, AppUtils.getAppContext().getResources().getColor(R.color.color_b1b2b7));
        }
    }

}
