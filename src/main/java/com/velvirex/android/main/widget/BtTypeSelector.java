package com.velvirex.android.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;

/**
 * One tile of the bet currency choice (球钻 / 球票): an icon, the currency name and the balance with
 * its unit. setStyle switches the tile between its selected and unselected look.
 */
public class BtTypeSelector extends LinearLayout {
    private ImageView iconView;
    private TextView textView;
    private TextView numberView;
    private TextView unitView;

    public BtTypeSelector(Context context) {
        this(context, null);
    }

    public BtTypeSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BtTypeSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        int iconSize = dp(18);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = dp(4);
        addView(iconView, iconParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        numberView = new TextView(context);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams numberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberParams.leftMargin = dp(6);
        addView(numberView, numberParams);

        unitView = new TextView(context);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(unitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The currency name, e.g. "球钻".
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * The balance as already formatted by the caller.
     */
    public void setTextNumber(String number) {
        numberView.setText(number);
    }

    /**
     * The unit after the balance, e.g. "个" or "万个".
     */
    public void setUnit(String unit) {
        unitView.setText(unit);
    }

    /**
     * Applies a look: the icon, the colour of the name, the colour of the balance and unit, and the
     * tile background.
     */
    public void setStyle(@DrawableRes int iconRes, @ColorRes int textColorRes, @ColorRes int numberColorRes,
            @DrawableRes int backgroundRes) {
        Context context = getContext();
        iconView.setImageDrawable(SkinCompatResources.getDrawable(context, iconRes));
        textView.setTextColor(SkinCompatResources.getColor(context, textColorRes));
        int numberColor = SkinCompatResources.getColor(context, numberColorRes);
        numberView.setTextColor(numberColor);
        unitView.setTextColor(numberColor);
        setBackground(SkinCompatResources.getDrawable(context, backgroundRes));
    }
}
