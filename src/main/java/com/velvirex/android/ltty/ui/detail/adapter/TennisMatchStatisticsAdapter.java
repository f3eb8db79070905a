package com.velvirex.android.ltty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.entity.TennisMatchStatisticsUD;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.widget.LeftRightProgressView;

/**
 * 网球技术统计: one row per stat, the stat's name between the two players' values (with their unit,
 * e.g. "%") over a bar for each side sized by its value.
 */
public class TennisMatchStatisticsAdapter extends BaseQuickAdapter<TennisMatchStatisticsUD, BaseViewHolder> {

    public TennisMatchStatisticsAdapter() {
        super(R.layout.tennis_match_statistics_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TennisMatchStatisticsUD item, int position) {
        LeftRightProgressView bar = helper.getView(R.id.tennis_statistics_bar);
        bar.setValuesWithText(0, item.getName(), item.getLeft(), item.getRight(),
                item.getLeft() + item.getLeftUnit(), item.getRight() + item.getRightUnit());
    }
}
