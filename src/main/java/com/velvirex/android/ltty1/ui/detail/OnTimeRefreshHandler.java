/*
 * Gives TimerTextView its display text by formatting a millisecond value with
 * CommondUtil.getTimeAgo and the application context.
 */
package com.velvirex.android.ltty1.ui.detail;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.ltty1.widget.TimerTextView;

public class OnTimeRefreshHandler implements TimerTextView.OnTimeRefreshListener {

    @Override
    public String formatTime(long milliseconds) {
        return CommondUtil.getTimeAgo(milliseconds, AppUtils.getAppContext());
    }
}
