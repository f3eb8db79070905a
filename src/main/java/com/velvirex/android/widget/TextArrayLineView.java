/*
 * Draws the labels 0' to 90' in steps of 15 minutes, seven labels in all, on one text line across
 * the padded width. Each label's x is shifted by a share of its own width, so the first starts at
 * the left padding, the last ends at the right padding and the ones between are offset
 * proportionally. onMeasure asks for exactly one line of text height plus vertical padding.
 */
package com.velvirex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The minute marks under the period bars of a match: 0' to 90' every 15 minutes, spread evenly
 * over the width, the first flush left and the last flush right.
 */
public class TextArrayLineView extends View {

    /**
     * Dividing 90 by 15 gives 6 intervals, so the loop draws 7 labels, from i = 0 to 6.
     */
    private static final int MATCH_MINUTES = 90;
    private static final int STEP_MINUTES = 15;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextArrayLineView(Context context) {
        this(context, null);
    }

    public TextArrayLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextArrayLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.rgb(155, 167, 189));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The wanted height is the font's full line height, descent minus ascent rounded up, plus
        // the padding.
        int wanted = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        if (width <= 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this baseline puts the top of the text at the top padding.
        float baseline = getPaddingTop() - metrics.ascent;
        int marks = MATCH_MINUTES / STEP_MINUTES;
        for (int i = 0; i <= marks; i++) {
            String text = (i * STEP_MINUTES) + "'";
            float textWidth = textPaint.measureText(text);
            // Subtracting i/marks of the label's width aligns each label with its share of the
            // span. For example, at i = 3 with a width of 300 and a label 18 pixels wide, x = 150
            // - 9 = 141, so "45'" is centred at 150.
            float x = left + width * i / marks - textWidth * i / marks;
            canvas.drawText(text, x, baseline, textPaint);
        }
    }
}
