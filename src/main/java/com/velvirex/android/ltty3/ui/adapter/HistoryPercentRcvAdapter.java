/*
 * Binds each HistoryPercent to a row of left and right percent texts around a HistoryPercentLayout
 * bar, which gets both values and four gradient colors. The item's center flag picks one of two
 * center views. One is plain text. The other is a tappable selector that also switches the bar to
 * drawing only its left side.
 */
package com.velvirex.android.ltty3.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.HistoryPercent;
import com.velvirex.android.ltty3.widget.HistoryPercentLayout;

import org.jetbrains.annotations.NotNull;

public class HistoryPercentRcvAdapter extends BaseQuickAdapter<HistoryPercent, BaseViewHolder> {

    public HistoryPercentRcvAdapter() {
        super(R.layout.qe);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HistoryPercent item, int position) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        helper.setText(R.id.rcd, item.getLeftPercent());
        helper.setText(R.id.rcj, item.getRightPercent());
        HistoryPercentLayout percentLayout = helper.getView(R.id.rzn);
        percentLayout.setLeftValue(item.getLeft());
        percentLayout.setRightValue(item.getRight());
        percentLayout.setGradientColors(item.getLeftStartColor(), item.getLeftEndColor(), item.getRightStartColor(), item.getRightEndColor());

        if (item.isShowCenterSelect()) {
            helper.setVisible(R.id.rcf, false);
            helper.setVisible(R.id.rcb, true);
            // Joins label and number with '>', so label "Top" and number 3 show "Top>3".
            helper.setText(R.id.rzc, item.getCenterSelectStr() + ">" + item.getCenterSelectNum());
            percentLayout.setOnlyShowLeft(true);
        } else {
            helper.setVisible(R.id.rcf, true);
            helper.setVisible(R.id.rcb, false);
            helper.setText(R.id.rcf, item.getCenter());
            percentLayout.setOnlyShowLeft(false);
        }

        // In this adapter library the flag means visible, so the arrow shows unless the item asks
        // to hide it.
        helper.setGone(R.id.rzz, !item.isHideArrow());
        // Only the selector view reports clicks, and it is visible only in selector mode.
        helper.addOnClickListener(R.id.rcb);
    }
}
