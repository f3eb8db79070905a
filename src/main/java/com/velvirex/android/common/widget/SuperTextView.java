/*
 * Lays out a left label and a right value text inside a RelativeLayout, both vertically centred. A
 * switch is created only on the first switch call; it takes the right edge and hides the value
 * text for good. setEnabled passes the enabled state to whichever of these children exist. A
 * switch made later copies the row's state when it is created.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * <p>设置项</p>
 * A settings row: a label on the left and, on the right, a value text or a switch (the switch
 * takes the value's place once one of the switch methods is used).
 */
public class SuperTextView extends RelativeLayout {
    private final TextView leftTextView;
    private final TextView rightTextView;
    private SwitchCompat switchView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // The 16dp default applies only when neither side padding was set, and it also sets top
        // and bottom padding to 0.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, 0, padding, 0);
        }
        leftTextView = new TextView(context);
        // Label at 15sp black, value below at 14sp grey.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setTextColor(Color.BLACK);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setTextColor(Color.GRAY);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.setMarginStart(padding);
        addView(rightTextView, rightParams);
    }

    public void setLeftString(CharSequence text) {
        leftTextView.setText(text);
    }

    public void setRightString(CharSequence text) {
        rightTextView.setText(text);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Any switch call, even one that only sets a listener, adds the switch and hides the value
     * text.
     */
    private SwitchCompat switchView() {
        if (switchView == null) {
            switchView = new SwitchCompat(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(CENTER_VERTICAL);
            addView(switchView, params);
            rightTextView.setVisibility(GONE);
            // Copies the row's current state because an earlier setEnabled had no switch to reach.
            switchView.setEnabled(isEnabled());
        }
        return switchView;
    }

    public void setSwitchChecked(boolean checked) {
        // CompoundButton calls its change listener when the checked state changes, so setting the
        // state after the listener is set reports it.
        switchView().setChecked(checked);
    }

    public void setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any earlier listener.
        switchView().setOnCheckedChangeListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Null until a switch method is used.
        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
        // the super constructor may call this before the texts exist
        if (leftTextView != null) {
            leftTextView.setEnabled(enabled);
            rightTextView.setEnabled(enabled);
        }
    }
}
