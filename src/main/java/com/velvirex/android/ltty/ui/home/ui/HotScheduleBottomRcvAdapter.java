/*
 * Binds each HotSchedule's name into its row's text view and leaves a row with a null item
 * unchanged; the protected constructor limits creation to this package or subclasses.
 */
package com.velvirex.android.ltty.ui.home.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.entity.HotSchedule;
import com.velvirex.android.ltty.R;

public class HotScheduleBottomRcvAdapter extends BaseQuickAdapter<HotSchedule, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, HotSchedule schedule, int position) {
        if (schedule == null) {
            return;
        } else {
            holder.setText(R.id.twh, schedule.getName());
        }
    }

    protected HotScheduleBottomRcvAdapter() {
        super(0);
    }

}
