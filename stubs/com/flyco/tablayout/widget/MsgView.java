/*
 * Stand-in for the FlycoTabLayout fork the app imports as com.flyco.tablayout. The served
 * FlycoTabLayout (io.github.h07000223:flycoTabLayout 3.0.0) lacks the fork's members the app calls
 * (setViewPager(ViewPager, List), setTitles, setGradientIndicatorDrawable, a tab icon, a scroll-edge
 * listener), so this is a small working replacement with only the members called, written from the
 * app's callers.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The badge on a tab: a text view on a rounded background with an optional stroke. */
public class MsgView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackground();
    }

    /** Corner radius in px. */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        updateBackground();
    }

    /** Stroke width in px; 0 draws none. */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateBackground();
    }

    private void updateBackground() {
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, strokeColor);
        setBackground(background);
    }
}
