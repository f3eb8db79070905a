/*
 * Horizontal header row with an optional icon and a bold title. The icon stays GONE until
 * setTitleBarIcon gives it an image, so a text-only header leaves no blank space or margin for it.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Title row above a live list: an icon followed by the title, e.g. "正在直播".
 */
public class LiveRecyclerViewHeader extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;

    public LiveRecyclerViewHeader(Context context) {
        this(context, null);
    }

    public LiveRecyclerViewHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, dp(6));
        // These params make the row fill its parent's width when it is added without params;
        // params passed at addView replace them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(18), dp(18));
        iconParams.rightMargin = dp(6);
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.getPaint().setFakeBoldText(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels for the current display and truncates the result: 18 dp at density 3
     * is 54 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleBarText(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * Shows the icon before the title.
     */
    public void setTitleBarIcon(@DrawableRes int iconRes) {
        iconView.setImageResource(iconRes);
        // Once shown, the icon stays visible; no method here hides it again.
        iconView.setVisibility(VISIBLE);
    }
}
