/*
 * Builds a horizontal legend row with a square dot view followed by a gray text label. Both
 * constructors call initViews after super, so the children exist as soon as construction ends. The
 * label sits 4dp to the right of the dot, and both are centered vertically.
 */
package com.velvirex.android7.chartlib.wrapper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lecho.lib.hellocharts.util.ChartUtils;

public class ChartLableView extends LinearLayout {

    private TextView labelView;
    private View dotView;


    public ChartLableView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Clears any existing children first, so running initViews again rebuilds the row instead
        // of adding a second dot and label.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);     //默认垂直居中显示

        dotView = new View(getContext());
        // The dot is 9dp square converted to pixels with the screen density; at density 2.0 that
        // gives an 18 by 18 pixel view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ChartUtils.dp2px(getContext().getResources().getDisplayMetrics().density, 9), ChartUtils.dp2px(getContext().getResources().getDisplayMetrics().density, 9));
        dotView.setLayoutParams(layoutParams);
        addView(dotView);

        labelView = new TextView(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.leftMargin = ChartUtils.dp2px(getContext().getResources().getDisplayMetrics().density, 4);
        labelView.setLayoutParams(llp);
        labelView.setTextColor(Color.parseColor("#666666"));
        // TextView.setTextSize with one argument uses sp units, so this is 12sp.
        labelView.setTextSize(12);
        addView(labelView);
    }

    public ChartLableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
