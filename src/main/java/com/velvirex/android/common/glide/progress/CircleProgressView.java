/*
 * Draws a square ring centred in the view. A faint full circle acts as the track, and a white
 * round-capped arc covers the share of it given by progress. setProgress clamps the value to 0–100
 * and calls invalidate, so onDraw repaints with the new sweep.
 */
package com.velvirex.android.common.glide.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>圆形进度</p>
 * A ring filled clockwise from the top as the progress (0 to 100) grows.
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 dp converted to pixels; for example, 9 px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x55FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width so the stroke isn't clipped at the view's
        // edges.
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The square is centred on the shorter side; for example, in a 100×60 view, size is 60 and
        // the square spans x 20 to 80 before the inset.
        oval.set(half + (getWidth() - size) / 2, half + (getHeight() - size) / 2,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starting at -90° puts the arc's start at the top; the sweep is 3.6° per percent, so
        // progress 25 sweeps 90° clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
