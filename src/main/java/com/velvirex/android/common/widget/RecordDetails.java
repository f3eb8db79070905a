/*
 * Builds a vertical panel of a small grey tip line, hidden until showTip, followed by a home row
 * and then an away row, each holding a 20dp logo and a ResultIconsView that fills the rest of the
 * row. The icon map lives in the outer view and both inner rows read it. setResultIcon updates the
 * map and redraws both rows, while setStringIcons stores one row's result texts and rebuilds that
 * row's icons. Because of this, icons and results can be given in either order.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * <p>战绩详情</p>
 * A tip line, then one row per team: the team logo and that team's recent results as a row of
 * icons. Each result is a text ("1", "0", "-1", ...) drawn with the icon registered for its value
 * through setResultIcon; a result without an icon leaves an empty slot.
 */
public class RecordDetails extends LinearLayout {

    /**
     * Keyed by the parsed result value and holding a drawable resource id; one map serves both
     * rows.
     */
    private final SparseIntArray resultIcons = new SparseIntArray();
    private final TextView tipText;
    private final ImageView homeLogo;
    private final ImageView awayLogo;
    private final ResultIconsView homeChat;
    private final ResultIconsView awayChat;

    public RecordDetails(Context context) {
        this(context, null);
    }

    public RecordDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tipText = new TextView(context);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tipText.setTextColor(0xFF999999);
        // Starts hidden; setTipText alone does not show it, only showTip does.
        tipText.setVisibility(GONE);
        addView(tipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        homeLogo = new ImageView(context);
        homeChat = new ResultIconsView(context);
        addTeamRow(homeLogo, homeChat);
        awayLogo = new ImageView(context);
        awayChat = new ResultIconsView(context);
        addTeamRow(awayLogo, awayChat);
    }

    private void addTeamRow(ImageView logo, ResultIconsView results) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int logoSize = dp(20);
        LayoutParams logoParams = new LayoutParams(logoSize, logoSize);
        logoParams.rightMargin = dp(8);
        row.addView(logo, logoParams);
        // Width 0 with weight 1 gives the icon strip all the width left after the 20dp logo and
        // its 8dp margin.
        row.addView(results, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(6);
        addView(row, rowParams);
    }

    public ImageView getHomeLogo() {
        return homeLogo;
    }

    public ImageView getAwayLogo() {
        return awayLogo;
    }

    public ResultIconsView getHomeChat() {
        return homeChat;
    }

    public ResultIconsView getAwayChat() {
        return awayChat;
    }

    public void showTip() {
        tipText.setVisibility(VISIBLE);
    }

    public void setTipText(String text) {
        tipText.setText(text);
    }

    /**
     * The icon drawn for a result value; the rows already shown are redrawn.
     */
    public void setResultIcon(int result, int drawableRes) {
        resultIcons.put(result, drawableRes);
        homeChat.redraw();
        awayChat.redraw();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: dp(6) at density 1.5 is 9.0 + 0.5, truncated to 9; dp(20)
        // at density 2.75 is 55.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One team's results as icons, in the order given.
     */
    public class ResultIconsView extends LinearLayout {

        private List<String> results;

        ResultIconsView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        public void setStringIcons(List<String> results) {
            this.results = results;
            redraw();
        }

        void redraw() {
            // Clearing first keeps repeated redraws from stacking icons; a null list leaves the
            // row empty.
            removeAllViews();
            if (results == null) {
                return;
            }
            int size = dp(16);
            for (String result : results) {
                ImageView icon = new ImageView(getContext());
                int res = resultIcons.get(parse(result), 0);
                if (res != 0) {
                    icon.setImageResource(res);
                } else {
                    // INVISIBLE, not GONE, keeps the 16dp slot and its margin, so later icons stay
                    // in their places.
                    icon.setVisibility(View.INVISIBLE);
                }
                LayoutParams lp = new LayoutParams(size, size);
                lp.rightMargin = dp(4);
                addView(icon, lp);
            }
        }

        private int parse(String result) {
            try {
                // " -1 " trims to -1; null or a text such as "W" gives Integer.MIN_VALUE, which
                // finds an icon only if one was registered under that value.
                return result == null ? Integer.MIN_VALUE : Integer.parseInt(result.trim());
            } catch (NumberFormatException e) {
                return Integer.MIN_VALUE;
            }
        }
    }
}
