/*
 * Draws one horizontal bar from three numbers set with setValues, which parses them and redraws.
 * onMeasure asks for the bar's 4dp height plus padding. onDraw splits the padded width into three
 * segments in proportion to the values, laid left to right in COLORS order, or fills a single grey
 * bar when their sum is not positive.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 三色比例条: a bar split between three values (kills / deaths / assists, or per-round rates) by
 * their shares, in three colours; grey while all are zero.
 */
public class PercentThreeColorLayout extends View {
    /**
     * One colour per value, in the order of setValues' arguments.
     */
    private static final int[] COLORS = {0xFFF6B32D, 0xFF477ED8, 0xFF38B7AD};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float[] values = new float[3];

    public PercentThreeColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setValues(String first, String second, String third) {
        values[0] = parse(first);
        values[1] = parse(second);
        values[2] = parse(third);
        invalidate();
    }

    /**
     * Trims and parses. Negative numbers become 0, and null or text that is not a number is caught
     * and also gives 0, so a bad value only empties its own segment.
     */
    private static float parse(String s) {
        try {
            return Math.max(0f, Float.parseFloat(s.trim()));
        } catch (Exception e) {
            return 0f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int want = (int) Math.ceil(barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(want, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        float top = getPaddingTop();
        // All values are at least 0, so the sum is 0 only when every value is 0.
        float sum = values[0] + values[1] + values[2];
        if (sum <= 0) {
            paint.setColor(0xFFF6F7F9);
            canvas.drawRect(left, top, left + width, top + barHeight, paint);
            return;
        }
        float x = left;
        for (int i = 0; i < 3; i++) {
            // For example, values 6, 3 and 1 over 200px give segments of 120, 60 and 20px, each
            // starting where the previous one ended.
            float w = width * values[i] / sum;
            paint.setColor(COLORS[i]);
            canvas.drawRect(x, top, x + w, top + barHeight, paint);
            x += w;
        }
    }
}
