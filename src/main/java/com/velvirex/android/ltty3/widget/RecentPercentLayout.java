package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 近期对比条: the left / right bar of HistoryPercentLayout, as the recent-record rows use it.
 */
public class RecentPercentLayout extends HistoryPercentLayout {

    public RecentPercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
