package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.baselib.utils.AppUtils;

/**
 * 历史交锋表的绑定策略: how the head row and each match row of the past-meetings table are filled,
 * per sport (FBHistoryStrategy, BBHistoryStrategy). Shares the date, colour and parsing helpers of
 * {@link AnalysisStrategy} and adds the layout of the win / draw / lose bar.
 */
public abstract class HistoryStrategy extends AnalysisStrategy {

    /** Gap in dp between two segments of the win / draw / lose bar. */
    private static final int SEGMENT_GAP_DP = 2;

    protected HistoryStrategy() {
        // The application context, for image loading and the tint colours.
        context = AppUtils.getAppContext();
    }

    /**
     * Layout of one segment of the win / draw / lose bar: its width share is its count, and a
     * segment followed by another shown segment keeps a small gap on its right. A count of 0
     * takes no width.
     */
    protected LinearLayout.LayoutParams createWeightParams(int weight, boolean last) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(0, weight));
        params.rightMargin = last ? 0 : SmartUtil.dp2px(SEGMENT_GAP_DP);
        return params;
    }
}
