package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.view.View;

import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;

/**
 * 历史交锋表的绑定策略: how the head row and each match row of the past-meetings table are filled,
 * per sport.
 */
public abstract class HistoryStrategy {
    /**
     * The application context, for image loading and resources.
     */
    protected final Context context = AppUtils.getAppContext();

    public abstract View bindHeadView(View view, AnalysisHistory history);

    public abstract View bindItemView(View view, AnalysisHistory history, MatchTeamInfo match);
}
