package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 节比分 of a started basketball row: one column per period played so far (four quarters, then
 * overtimes), the host's points over the guest's. The column of the period in play (the last one
 * of a going match) is drawn in the highlight colour. Hidden while the match has no period scores.
 */
public class ScoreBasketGoingQuarterSView extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#8E96A6");
    private static final int COLOR_CURRENT = Color.parseColor("#FE9100");

    public ScoreBasketGoingQuarterSView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ScoreBasketGoingQuarterSView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ScoreBasketGoingQuarterSView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param position     the row's type, as the row view got it
     * @param lastPosition the odds kind the row shows
     */
    public void bind(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int position, int lastPosition) {
        removeAllViews();
        List<MatchScheduleTodayPeriodItemBean> periods = playedPeriods(matchInfo == null ? null : matchInfo.getPeriod());
        if (periods.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        boolean going = matchInfo.getStatus() == 2;
        for (int i = 0; i < periods.size(); i++) {
            MatchScheduleTodayPeriodItemBean period = periods.get(i);
            TextView column = new TextView(getContext());
            column.setGravity(Gravity.CENTER);
            column.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            column.setText(period.getTeam1() + "\n" + period.getTeam2());
            column.setTextColor(going && i == periods.size() - 1 ? COLOR_CURRENT : COLOR_NORMAL);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            addView(column, params);
        }
    }

    private static List<MatchScheduleTodayPeriodItemBean> playedPeriods(MatchScheduleTodayPeriodBean period) {
        List<MatchScheduleTodayPeriodItemBean> periods = new ArrayList<>();
        if (period == null) {
            return periods;
        }
        MatchScheduleTodayPeriodItemBean[] all = {period.Period1, period.Period2, period.Period3, period.Period4,
                period.Period5, period.Period6, period.Period7};
        for (MatchScheduleTodayPeriodItemBean item : all) {
            if (item == null) {
                break;
            }
            periods.add(item);
        }
        return periods;
    }
}
