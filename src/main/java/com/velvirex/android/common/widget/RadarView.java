/*
 * setRegionData stores a copy of the values and requests a redraw. onDraw takes the view centre
 * and a radius, then draws the ring polygons, the spokes and the value polygon. All three use the
 * same sin/cos formula, so the value points sit on their spokes.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>能力雷达图</p>
 * One axis per value, spread evenly from the top clockwise, over four grid rings; the values
 * (0 to 100, larger ones are capped) mark the filled region.
 */
public class RadarView extends View {
    private static final float MAX_VALUE = 100f;
    private static final int RINGS = 4;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint regionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setRegionData turns null into an empty array.
     */
    private Double[] data = new Double[0];

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xFFDDE2EA);
        gridPaint.setStrokeWidth(density);
        regionPaint.setColor(0x553C7BF6);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF3C7BF6);
        borderPaint.setStrokeWidth(1.5f * density);
    }

    public void setRegionData(Double[] data) {
        // The clone keeps later edits to the caller's array from changing the chart.
        this.data = data == null ? new Double[0] : data.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data.length;
        // With fewer than three axes the polygons would collapse to a point or a line, so nothing
        // is drawn.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 90 percent of half the smaller padded side. Example: 200 by 300 with no
        // padding gives 90.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * 0.9f;
        // Example: 5 values put the axes 72 degrees apart.
        double angle = 2 * Math.PI / count;
        for (int ring = 1; ring <= RINGS; ring++) {
            // Rings sit at a quarter, half, three quarters and the full radius, so 22.5, 45, 67.5
            // and 90 for a radius of 90.
            float r = radius * ring / RINGS;
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                // sin for x and minus cos for y put angle 0 straight up and turn clockwise,
                // because screen y grows downward.
                float x = (float) (cx + r * Math.sin(angle * i));
                float y = (float) (cy - r * Math.cos(angle * i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, gridPaint);
        }
        Path region = new Path();
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, (float) (cx + radius * Math.sin(angle * i)), (float) (cy - radius * Math.cos(angle * i)), gridPaint);
            // A null counts as 0, and values are clamped: 150 reaches the outer ring and -10 stays
            // at the centre.
            double value = data[i] == null ? 0 : Math.max(0, Math.min(MAX_VALUE, data[i]));
            float r = (float) (radius * value / MAX_VALUE);
            float x = (float) (cx + r * Math.sin(angle * i));
            float y = (float) (cy - r * Math.cos(angle * i));
            if (i == 0) {
                region.moveTo(x, y);
            } else {
                region.lineTo(x, y);
            }
        }
        region.close();
        // The same path is filled with the translucent colour, then outlined.
        canvas.drawPath(region, regionPaint);
        canvas.drawPath(region, borderPaint);
    }
}
