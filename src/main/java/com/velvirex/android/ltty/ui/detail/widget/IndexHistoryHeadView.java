/*
 * Builds a two-row header entirely in code: a top row with the odds kind on the left and the
 * bookmaker on the right, then a row of three equal columns that each stack a title, a rate and a
 * value. Callers fill it only through the setters. setTitles, setRates and setValues each write
 * one line across all three columns, with the first argument going to the left column and the
 * third to the right.
 */
package com.velvirex.android.ltty.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 同赔历史表头: the odds kind and the bookmaker (tap to change it) on top, then three columns
 * (win / draw / lose, or the two sides of a line), each with its count title, rate and the odds
 * value it was matched on.
 */
public class IndexHistoryHeadView extends LinearLayout {
    private final TextView typeNameView;
    private final TextView companyNameView;
    /**
     * The three arrays share their index: entry i of each is the title, rate and value of column
     * i, and the constructor fills all three slots.
     */
    private final TextView[] titleViews = new TextView[3];
    private final TextView[] rateViews = new TextView[3];
    private final TextView[] valueViews = new TextView[3];

    public IndexHistoryHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        typeNameView = text(context, 14, 0xFF505B71);
        companyNameView = text(context, 14, 0xFF3888FF);
        // Width 0 with weight 1 lets the type name take whatever width the company name leaves,
        // which pushes the company name to the right edge.
        top.addView(typeNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(companyNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            titleViews[i] = text(context, 13, 0xFF505B71);
            rateViews[i] = text(context, 13, 0xFFFF4343);
            valueViews[i] = text(context, 12, 0xFF9BA7BD);
            column.addView(titleViews[i]);
            column.addView(rateViews[i]);
            column.addView(valueViews[i]);
            // Each column gets width 0 and weight 1, so the row splits into equal thirds whatever
            // the text lengths.
            columns.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(columns, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared factory for every label: the size is in sp and the text is centred, so the column
     * texts line up under each other.
     */
    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setTypeName(String name) {
        typeNameView.setText(name);
    }

    public void setCompanyName(String name) {
        companyNameView.setText(name);
    }

    /**
     * Only the company label receives the listener; the type name and the columns do not react to
     * taps.
     */
    public void setCompanyClickListener(View.OnClickListener listener) {
        companyNameView.setOnClickListener(listener);
    }

    /**
     * The three column titles, e.g. "3胜", "1平", "2负".
     */
    public void setTitles(String first, String second, String third) {
        set(titleViews, first, second, third);
    }

    /**
     * The three rates (percent text), shown as "N%"; an empty rate shows "-".
     */
    public void setRates(String first, String second, String third) {
        set(rateViews, percent(first), percent(second), percent(third));
    }

    public void setValues(String first, String second, String third) {
        set(valueViews, first, second, third);
    }

    /**
     * For example, "45" becomes "45%", "45%" is kept as it is, and both null and "" become "-".
     */
    private static String percent(String rate) {
        return rate == null || rate.isEmpty() ? "-" : rate.endsWith("%") ? rate : rate + "%";
    }

    /**
     * The loop runs over views.length, which is three here, so each caller passes three texts. A
     * null text is shown as an empty label rather than the word "null".
     */
    private static void set(TextView[] views, String... texts) {
        for (int i = 0; i < views.length; i++) {
            views[i].setText(texts[i] == null ? "" : texts[i]);
        }
    }
}
