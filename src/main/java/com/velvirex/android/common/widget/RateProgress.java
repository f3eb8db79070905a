/*
 * onDraw first draws the rest colour as a full-length rounded track inside the padding. It then
 * paints the rate colour over it from the left edge, so the second colour is whatever the first
 * leaves uncovered. setColors and setRatePress only store values and request a redraw.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>比率条</p>
 * A rounded bar split in two: the first colour takes the rate (0 to 100) of the length, the
 * second the rest.
 */
public class RateProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int rateColor = 0xFF4185FF;
    private int restColor = 0xFFF6F7F9;
    private float rate;

    public RateProgress(Context context) {
        this(context, null);
    }

    public RateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int rateColor, int restColor) {
        this.rateColor = rateColor;
        this.restColor = restColor;
        invalidate();
    }

    /**
     * 比率(0-100); NaN counts as 0
     */
    public void setRatePress(float rate) {
        // Out-of-range rates are clamped: 150 fills the whole bar and -3 fills none.
        this.rate = Float.isNaN(rate) ? 0 : Math.max(0, Math.min(100, rate));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height makes pill-shaped ends. The rate segment uses the same radius, so its
        // ends are rounded too.
        float radius = height / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        paint.setColor(restColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A zero rate draws no rate segment, leaving only the track.
        if (rate > 0) {
            // Example: a padded width of 200 and a rate of 30 give a 60 px segment from the left
            // edge.
            rect.set(left, top, left + width * rate / 100f, top + height);
            paint.setColor(rateColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
