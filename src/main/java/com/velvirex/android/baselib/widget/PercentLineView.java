/*
 * Draws a pill-shaped progress bar. The int and String setters store a percentage clamped to
 * 0..100, and the colour setters change the bar paint. onDraw paints the full-width track first
 * and then the filled part on top.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 百分比条: a rounded bar filled from the start to percent (0-100) of its width in the start
 * colour, over a light track.
 */
public class PercentLineView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Always within 0..100, because every path goes through the clamping setter.
     */
    private int percent;

    public PercentLineView(Context context) {
        this(context, null);
    }

    public PercentLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#f2f4f9"));
        barPaint.setColor(Color.parseColor("#4185ff"));
    }

    public void setPercent(int percent) {
        // Clamps out-of-range values, so 130 becomes 100 and -5 becomes 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /**
     * "45" or "45%"; anything else counts as 0.
     */
    public void setPercent(String percent) {
        int value = 0;
        if (percent != null) {
            try {
                // Fractions are rounded, so "45.6%" becomes 46. The result then goes through the
                // int setter and is clamped.
                value = Math.round(Float.parseFloat(percent.replace("%", "").trim()));
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        setPercent(value);
    }

    public void setStartColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    /**
     * "#RRGGBB"; an unparsable colour keeps the current one.
     */
    public void setStartColor(String color) {
        try {
            setStartColor(Color.parseColor(color));
        } catch (Exception e) {
            // Only redraws; barPaint keeps its previous colour.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the corner radius gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // At 0 only the track is drawn.
        if (percent > 0) {
            // The filled width is proportional: with a width of 200 px and percent 45 the bar ends
            // at 90 px.
            rect.set(0, 0, getWidth() * percent / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
