package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选项百分比条: the bar of HistoryPercentLayout split between option one (left) and option two
 * (right) by their shares, each part in its option's colour range (start to end colour).
 */
public class PercentLayout extends HistoryPercentLayout {
    private int optionOneStart = 0xFFF6B32D;
    private int optionOneEnd = 0xFFF6B32D;
    private int optionTwoStart = 0xFF477ED8;
    private int optionTwoEnd = 0xFF477ED8;

    public PercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A range of 0 to 0 (no colour given) keeps option one's current colours.
     */
    public void setOptionOneRange(int startColor, int endColor) {
        if (startColor == 0 && endColor == 0) {
            return;
        }
        optionOneStart = startColor;
        optionOneEnd = endColor;
        setGradientColors(optionOneStart, optionOneEnd, optionTwoStart, optionTwoEnd);
    }

    /**
     * A range of 0 to 0 (no colour given) keeps option two's current colours.
     */
    public void setOptionTwoRange(int startColor, int endColor) {
        if (startColor == 0 && endColor == 0) {
            return;
        }
        optionTwoStart = startColor;
        optionTwoEnd = endColor;
        setGradientColors(optionOneStart, optionOneEnd, optionTwoStart, optionTwoEnd);
    }

    /**
     * The two options' values, as given (a trailing "%" is allowed).
     */
    public void setPercents(String percentOne, String percentTwo) {
        setLeftValue(percentOne);
        setRightValue(percentTwo);
    }
}
