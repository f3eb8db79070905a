/*
 * Fills each season row with three MultTextView lines. The first is a year-and-league label, the
 * second is a fixed set of four column headings, and the third holds the four matching values from
 * the row's item.
 */
package com.velvirex.android.ltty1.ui.profile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.data.DataSubTotalBean;

public class DataSubTotalAdapter extends BaseQuickAdapter<DataSubTotalBean, BaseViewHolder> {

    public DataSubTotalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataSubTotalBean item,int position) {
        // A null entry returns before any getter is called, leaving the recycled row's views
        // untouched.
        if (item == null) {
            return;
        }
        MultTextView tvMultName = helper.getView(R.id.r5g);
        MultTextView tvMultTitle = helper.getView(R.id.r54);
        MultTextView tvMultContent = helper.getView(R.id.r5m);

        tvMultName.setTexts(item.getYear() + " " + item.getLeaugeName());
        tvMultTitle.setTexts(AppUtils.getString(R.string.fs),
                AppUtils.getString(R.string.fq), AppUtils.getString(R.string.fw),
                AppUtils.getString(R.string.fl));
        // Each cell lines up with the heading at the same index above, so this order must stay in
        // step with the titles. For example, presence 10, starts 8, goals 3 and assists 2 give
        // "10/8" and "3/2".
        tvMultContent.setTexts(item.getPresence() + "/" + item.getStartingNum(),
                item.getPlayTime(), item.getGoals() + "/" + item.getAssist(),
                item.getYellow()+ "/" + item.getRed());
    }
}
