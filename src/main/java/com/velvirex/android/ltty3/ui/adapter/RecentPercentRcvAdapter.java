/*
 * Binds one comparison row: left and right labels, a RecentPercentLayout bar, and a center cell
 * that is either plain text or a threshold label. Each HistoryPercent carries its own colors and
 * display flags, so rows differ only by item data.
 */
package com.velvirex.android.ltty3.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.HistoryPercent;
import com.velvirex.android.ltty3.widget.RecentPercentLayout;

import org.jetbrains.annotations.NotNull;

/**
 * Description：最近比赛行适配器
 */
public class RecentPercentRcvAdapter extends BaseQuickAdapter<HistoryPercent, BaseViewHolder> {

    public RecentPercentRcvAdapter() {
        super(R.layout.b2);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HistoryPercent item, int position) {
        if (null == item) return;
        // With showValue set, the labels take the raw left and right values; otherwise they take
        // the pre-made percent strings. The bar always receives the raw values and uses the same
        // flag for setShowAll.
        if (item.isShowValue()){
            helper.setText(R.id.rcd, item.getLeft());
            helper.setText(R.id.rcj, item.getRight());
        }else {
            helper.setText(R.id.rcd, item.getLeftPercent());
            helper.setText(R.id.rcj, item.getRightPercent());
        }
        RecentPercentLayout recentPercentLayout = helper.getView(R.id.rn9);
        recentPercentLayout.setLeftValue(item.getLeft());
        recentPercentLayout.setRightValue(item.getRight());
        recentPercentLayout.setShowAll(item.isShowValue());
        recentPercentLayout.setGradientColors(item.getLeftStartColor(),item.getLeftEndColor(),
                item.getRightStartColor(),item.getRightEndColor());
        // Both branches set both views, so a recycled row never shows the two center cells at
        // once. A centerSelectStr of kills with a num of 20 renders as kills>20.
        if (item.isShowCenterSelect()){
            helper.setVisible(R.id.rcf, false);
            helper.setVisible(R.id.rcb, true);
            helper.setText(R.id.rzc, item.getCenterSelectStr() + ">" + item.getCenterSelectNum());
        }else {
            helper.setVisible(R.id.rcf, true);
            helper.setVisible(R.id.rcb, false);
            helper.setText(R.id.rcf, item.getCenter());
        }
    }
}
