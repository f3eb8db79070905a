package com.velvirex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;

/**
 * Two texts side by side in one clickable cell, e.g. a betting item and its odds. The second text
 * can be hidden, carry an up/down indicator and take its own colour.
 */
public class TwoTextView extends LinearLayout {

    private final TextView text1View;
    private final TextView text2View;

    public TwoTextView(@NonNull Context context) {
        this(context, null);
    }

    public TwoTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        text1View = new TextView(context);
        text1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text1View.setSingleLine();
        text1View.setGravity(Gravity.CENTER_VERTICAL);
        text1View.setCompoundDrawablePadding(gap);
        addView(text1View, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text2View = new TextView(context);
        text2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text2View.setSingleLine();
        text2View.setGravity(Gravity.CENTER_VERTICAL);
        text2View.setCompoundDrawablePadding(gap / 2);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.leftMargin = gap;
        addView(text2View, params2);
    }

    public void setText1(CharSequence text) {
        text1View.setText(text);
    }

    public void setText2(CharSequence text) {
        text2View.setText(text);
    }

    /**
     * The second text as shown, "" when empty.
     */
    public String getText2() {
        CharSequence text = text2View.getText();
        return text == null ? "" : text.toString();
    }

    public void showText2() {
        text2View.setVisibility(View.VISIBLE);
    }

    public void hideText2() {
        text2View.setVisibility(View.GONE);
    }

    /**
     * Drawable shown before the first text; 0 removes it.
     */
    public void setLeftDrawable(@DrawableRes int resId) {
        text1View.setCompoundDrawablesRelativeWithIntrinsicBounds(
                resId == 0 ? null : SkinCompatResources.getDrawable(getContext(), resId), null, null, null);
    }

    /**
     * Colours the second text, and the first one too when includeText1 is true. The colour is
     * read from the current skin.
     */
    public void setTextColorRes(@ColorRes int colorRes, boolean includeText1) {
        int color = SkinCompatResources.getColor(getContext(), colorRes);
        text2View.setTextColor(color);
        if (includeText1) {
            text1View.setTextColor(color);
        }
    }

    /**
     * Indicator (e.g. the rise/drop arrow) beside the second text, after it, or before it when
     * atStart is true; 0 removes it.
     */
    public void setIndicatorRes(@DrawableRes int resId, boolean atStart) {
        android.graphics.drawable.Drawable indicator = resId == 0 ? null : SkinCompatResources.getDrawable(getContext(), resId);
        if (atStart) {
            text2View.setCompoundDrawablesRelativeWithIntrinsicBounds(indicator, null, null, null);
        } else {
            text2View.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, indicator, null);
        }
    }
}
