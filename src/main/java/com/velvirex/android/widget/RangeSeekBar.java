/*
 * Draws a fixed 0 to 90 minute track as a grey pill centred vertically in the padded area, then
 * paints each given Range over it as a red pill. Minutes map linearly onto the padded width.
 * setProgress copies the ranges into the view's own list and triggers a redraw. onMeasure asks
 * only for the track's height plus vertical padding, while the width comes from the parent.
 */
package com.velvirex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A 0 to 90 minute track with the given ranges filled in, e.g. the periods in which both teams
 * score most often. Not draggable: it only shows the ranges it is given.
 */
public class RangeSeekBar extends View {

    /** Length of a match in minutes, the track's full span. */
    private static final int MAX = 90;

    /**
     * One filled part of the track, from start to end minute.
     */
    public static class Range {
        /**
         * Start and end are minutes, and the constructor does not check them. They are clamped to
         * 0 to 90 only when drawn.
         */
        private final int start;
        private final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The view keeps its own list, so adding to or removing from the caller's list later has no
     * effect until setProgress is called again.
     */
    private final List<Range> ranges = new ArrayList<>();
    private final float trackHeight;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The track is 6dp thick, kept as a float in pixels.
        trackHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        trackPaint.setColor(Color.rgb(236, 240, 247));
        rangePaint.setColor(Color.rgb(255, 96, 96));
    }

    /**
     * Shows the given ranges; null or empty leaves the bare track.
     */
    public void setProgress(@Nullable List<Range> ranges) {
        // Clearing first makes each call replace the shown ranges rather than add to them.
        this.ranges.clear();
        if (ranges != null) {
            this.ranges.addAll(ranges);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours an exact height from the parent, clamps the wanted height to an
        // AT_MOST limit, and otherwise uses the wanted height. That wanted height is the truncated
        // track height plus the top and bottom padding.
        int height = resolveSize((int) trackHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        if (width <= 0) {
            return;
        }
        // The track is centred in the space between the paddings, so a taller exact height leaves
        // it in the middle.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - trackHeight / 2f;
        float bottom = centerY + trackHeight / 2f;
        // A corner radius of half the height rounds the ends into semicircles, for both the track
        // and each range.
        float radius = trackHeight / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        for (Range range : ranges) {
            // Out-of-range minutes are clamped; Range(-5, 100) is drawn as 0 to 90. A range that
            // is empty or reversed after clamping is skipped.
            int start = Math.max(0, Math.min(MAX, range.start));
            int end = Math.max(0, Math.min(MAX, range.end));
            if (end <= start) {
                continue;
            }
            // The width is a float, so positions are not truncated. For a width of 300 and a range
            // of 15 to 30, the segment runs from 50 to 100 pixels after the left padding.
            rect.set(left + width * start / MAX, top, left + width * end / MAX, bottom);
            canvas.drawRoundRect(rect, radius, radius, rangePaint);
        }
    }
}
