/*
 * The constructor builds both rows, and every child is reached through a getter. The caller sets
 * the texts, rates, the fill drawable and the streak-label visibility. The home bar is reversed,
 * so its fill is anchored at its right end next to the centre gap. The away bar's fill is anchored
 * at its left end, so the two mirror each other. The two bars share equally, by weight, the width
 * the streak labels leave.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>主客对比行</p>
 * One compared figure of a match: on top the home text, the figure's name and the away text;
 * below, the home bar growing toward the middle and the away bar growing from it, each with a
 * streak label (e.g. 3连胜) on its outer side that shows only when set visible.
 */
public class PointsView extends LinearLayout {
    private final TextView tvHome;
    private final TextView tvName;
    private final TextView tvAway;
    private final TextView tvDuplicateSeqLeft;
    private final TextView tvDuplicateSeqRight;
    private final RateBarView homeRateBar;
    private final RateBarView awayRateBar;

    public PointsView(Context context) {
        this(context, null);
    }

    public PointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // dp converted to pixels: at density 3 the bars are 18 px high and the gap is 12 px.
        int barHeight = (int) (6 * density);
        int gap = (int) (4 * density);

        // Three equal-weight columns give home, name and away a third of the width each, whatever
        // their text length.
        LinearLayout textRow = new LinearLayout(context);
        textRow.setOrientation(HORIZONTAL);
        tvHome = buildText(context, Gravity.START);
        tvName = buildText(context, Gravity.CENTER);
        tvAway = buildText(context, Gravity.END);
        textRow.addView(tvHome, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        textRow.addView(tvName, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        textRow.addView(tvAway, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(textRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout barRow = new LinearLayout(context);
        barRow.setOrientation(HORIZONTAL);
        barRow.setGravity(Gravity.CENTER_VERTICAL);
        // The gap as top padding separates the bars from the text row.
        barRow.setPadding(0, gap, 0, 0);
        tvDuplicateSeqLeft = buildText(context, Gravity.START);
        // Both streak labels start GONE and take no space, so the bars fill the row. Showing a
        // label shrinks both bars equally, because they split the remaining width by weight.
        tvDuplicateSeqLeft.setVisibility(GONE);
        tvDuplicateSeqRight = buildText(context, Gravity.END);
        tvDuplicateSeqRight.setVisibility(GONE);
        homeRateBar = new RateBarView(context);
        // Reversing anchors the home fill on the side facing the away bar.
        homeRateBar.setReversed(true);
        awayRateBar = new RateBarView(context);
        LayoutParams seqLeftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seqLeftParams.rightMargin = gap;
        barRow.addView(tvDuplicateSeqLeft, seqLeftParams);
        // Width 0 with weight 1 gives both bars the same length, so equal rates show equal fills.
        LayoutParams homeParams = new LayoutParams(0, barHeight, 1f);
        // Half the gap on each bar's inner side adds up to one full gap between the bars.
        homeParams.rightMargin = gap / 2;
        barRow.addView(homeRateBar, homeParams);
        LayoutParams awayParams = new LayoutParams(0, barHeight, 1f);
        awayParams.leftMargin = gap / 2;
        barRow.addView(awayRateBar, awayParams);
        LayoutParams seqRightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seqRightParams.leftMargin = gap;
        barRow.addView(tvDuplicateSeqRight, seqRightParams);
        addView(barRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared factory for all five texts: 12sp with the given gravity.
     */
    private static TextView buildText(Context context, int gravity) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(gravity);
        return textView;
    }

    /**
     * The getters return the child views themselves. Callers change them directly, and PointsView
     * keeps no copy of their state.
     */
    public TextView getTvHome() {
        return tvHome;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvAway() {
        return tvAway;
    }

    public TextView getTvDuplicateSeqLeft() {
        return tvDuplicateSeqLeft;
    }

    public TextView getTvDuplicateSeqRight() {
        return tvDuplicateSeqRight;
    }

    public RateBarView getHomeRateBar() {
        return homeRateBar;
    }

    public RateBarView getAwayRateBar() {
        return awayRateBar;
    }
}
