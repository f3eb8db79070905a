/*
 * Lays out a horizontal row, built in code, of title, subtitle and check box. The check box only
 * shows the state: it takes neither clicks nor focus, so the row's own click handling decides when
 * to call changeChecked or toggle. The checked state is kept in the check box alone, and every
 * getter reads it from there.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 推送开关行: a title, an optional grey subtitle and a check box at the end; tapping the row is
 * the screen's business (it calls changeChecked).
 */
public class CheckableTextViewCheckbox extends LinearLayout {

    private final TextView titleView;
    private final TextView subTitleView;
    private final CheckBox checkBox;

    public CheckableTextViewCheckbox(Context context) {
        this(context, null);
    }

    public CheckableTextViewCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setTextColor(0xFF999999);
        subTitleView.setVisibility(GONE);
        // Zero width with weight 1 lets the subtitle take all the width left over, which pushes
        // the check box to the row's end while the subtitle is shown.
        LayoutParams subParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        subParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        addView(subTitleView, subParams);
        checkBox = new CheckBox(context);
        // Not clickable or focusable, so taps reach the row instead of toggling the box directly.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        // A null or empty subtitle hides the view, so it takes no space in the row.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public boolean getCheckedState() {
        return checkBox.isChecked();
    }

    public void toggle() {
        checkBox.toggle();
    }

    public void changeChecked() {
        toggle();
    }
}
