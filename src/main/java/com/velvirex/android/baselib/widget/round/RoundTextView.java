/*
 * Draws a pill-shaped outline behind the text: one GradientDrawable, built in the constructor, is
 * the background, and its corner radius follows the view height on each size change.
 */
package com.velvirex.android.baselib.widget.round;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角描边文本: a text on a fully rounded, transparent background with a 1dp stroke.
 */
public class RoundTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();
    private final int strokeWidth;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 1dp converted to pixels and rounded, e.g. density 2.75 gives 3px; setStrokeColor reuses
        // this width.
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        background.setColor(Color.TRANSPARENT);
        // The stroke takes the text color at construction, and a later text color change leaves it
        // as is.
        background.setStroke(strokeWidth, getCurrentTextColor());
        setBackground(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height rounds both ends fully, e.g. a 60px height gives a 30px radius.
        background.setCornerRadius(h / 2f);
    }

    public void setStrokeColor(int color) {
        background.setStroke(strokeWidth, color);
        invalidate();
    }
}
