/*
 * Draws a radar chart for a list of value pairs set through setDataList, which copies the list and
 * triggers a redraw. onDraw needs at least three points. It draws four concentric polygon rings
 * and one spoke per axis, then the second and the first value polygons. buildPolygon writes each
 * shape into the one shared Path, and angleOf spaces the axes evenly, so each polygon must be
 * drawn before the next one is built.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力雷达图: one axis per RadarData, values on a 0 to 100 scale. The team's values (first) and the
 * compared values (second) are drawn as two filled polygons over a web of concentric rings.
 */
public class MatchRadarView extends View {
    /**
     * Number of web rings, evenly spaced: with a radius of 100px they sit at 25, 50, 75 and 100px.
     */
    private static final int RING_COUNT = 4;
    /**
     * A value of 100 reaches the outer ring; values are divided by this to get their fraction of
     * the radius.
     */
    private static final float MAX_VALUE = 100f;

    /**
     * Own list of the points, so adding to or removing from the caller's list is not seen until
     * setDataList is called again.
     */
    private final List<RadarData> dataList = new ArrayList<>();
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill colours are translucent so the web and the other polygon show through; each line paint
     * outlines its own polygon.
     */
    private final Paint firstFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint firstLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every buildPolygon call, which replaces its contents each time.
     */
    private final Path path = new Path();

    public MatchRadarView(Context context) {
        this(context, null);
    }

    public MatchRadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchRadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths scale with screen density: 1dp for the web and 1.5dp for the outlines.
        float density = getResources().getDisplayMetrics().density;
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setStrokeWidth(density);
        webPaint.setColor(0xFFE3E8F0);
        firstFillPaint.setStyle(Paint.Style.FILL);
        firstFillPaint.setColor(0x664980F1);
        firstLinePaint.setStyle(Paint.Style.STROKE);
        firstLinePaint.setStrokeWidth(1.5f * density);
        firstLinePaint.setColor(0xFF4980F1);
        secondFillPaint.setStyle(Paint.Style.FILL);
        secondFillPaint.setColor(0x44F84442);
        secondLinePaint.setStyle(Paint.Style.STROKE);
        secondLinePaint.setStrokeWidth(1.5f * density);
        secondLinePaint.setColor(0xFFF84442);
    }

    /**
     * Replaces the points and redraws. Values outside 0 to 100 are clamped to the edge.
     */
    public void setDataList(List<RadarData> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dataList.size();
        // Fewer than three axes cannot form a polygon, so nothing is drawn, not even the web.
        if (count < 3) {
            return;
        }
        // The centre is the middle of the whole view, while the radius fits the padded area by
        // taking the smaller of its width and height.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0) {
            return;
        }
        // Rings use full-radius corners (null data); the first-flag argument is ignored in that
        // case.
        for (int ring = 1; ring <= RING_COUNT; ring++) {
            buildPolygon(cx, cy, radius * ring / RING_COUNT, count, null, true);
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < count; i++) {
            double angle = angleOf(i, count);
            canvas.drawLine(cx, cy, (float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle)), webPaint);
        }
        // The second set is drawn first so that the first set's polygon lies on top of it.
        buildPolygon(cx, cy, radius, count, dataList, false);
        canvas.drawPath(path, secondFillPaint);
        canvas.drawPath(path, secondLinePaint);
        buildPolygon(cx, cy, radius, count, dataList, true);
        canvas.drawPath(path, firstFillPaint);
        canvas.drawPath(path, firstLinePaint);
    }

    /**
     * Fills path with a polygon of count corners: at full radius when data is null, otherwise at
     * each point's first (or second) value.
     */
    private void buildPolygon(float cx, float cy, float radius, int count, List<RadarData> data, boolean first) {
        path.reset();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (data != null) {
                // For example, radius 100px and value 60 give r = 60px, while 130 is held at 100px
                // and -5 at the centre.
                double value = first ? data.get(i).firstValue : data.get(i).secondValue;
                r = (float) (radius * Math.max(0, Math.min(MAX_VALUE, value)) / MAX_VALUE);
            }
            double angle = angleOf(i, count);
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            // The first corner starts the path, and close() joins the last corner back to it.
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    /**
     * The first axis points straight up; the others follow clockwise.
     */
    private static double angleOf(int index, int count) {
        // For example, with five axes index 0 is at -90°, index 1 at -18° and index 2 at 54°.
        // Screen y grows downward, so increasing angles turn clockwise.
        return -Math.PI / 2 + 2 * Math.PI * index / count;
    }

    /**
     * 一个轴的两个值: the team's and the one it is compared with, each 0 to 100.
     */
    public static class RadarData {
        public double firstValue;
        public double secondValue;

        public RadarData(double firstValue, double secondValue) {
            this.firstValue = firstValue;
            this.secondValue = secondValue;
        }
    }
}
