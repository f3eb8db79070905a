/*
 * Stores a title, two values and their texts, sizes itself from one text line plus a gap and a
 * bar, and paints everything in onDraw. The text row has the host text aligned left, the title
 * centred and the guest text aligned right. Below it a grey track spans the usable width, with the
 * host bar growing left from the centre and the guest bar growing right. Both bars are scaled
 * against the larger value. setValues routes through setValuesWithText, using the numbers
 * themselves as the texts.
 */
package com.velvirex.android.ltty.ui.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 左右对比条: a title in the middle, the host's value on the left and the guest's on the right,
 * and below them two bars growing from the centre, each side's share of the larger value. The
 * width given with the values is the bar width to use (the view's own width while it is 0).
 */
public class LeftRightProgressView extends View {
    private static final int HOST_COLOR = 0xFFFF4343;
    private static final int GUEST_COLOR = 0xFF3888FF;
    private static final int TRACK_COLOR = 0xFFF6F7F9;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float barHeight;
    /**
     * gap is 4dp in pixels. It separates the text row from the bars, and it is also split evenly
     * on both sides of the centre so the two bars never touch.
     */
    private final float gap;
    /**
     * 0 means "use the view's own width"; a positive value is capped at the view's width when
     * drawing.
     */
    private int totalWidth;
    private String title = "";
    private int hostValue;
    private int guestValue;
    private String hostText = "";
    private String guestText = "";

    public LeftRightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF505B71);
    }

    /**
     * The values are shown as they are.
     */
    public void setValues(int totalWidth, String title, int hostValue, int guestValue) {
        setValuesWithText(totalWidth, title, hostValue, guestValue, String.valueOf(hostValue), String.valueOf(guestValue));
    }

    /**
     * The bars follow the values; the texts are what is written (e.g. a rate).
     */
    public void setValuesWithText(int totalWidth, String title, int hostValue, int guestValue, String hostText, String guestText) {
        this.totalWidth = totalWidth;
        this.title = title == null ? "" : title;
        // Negative values are clamped to 0, so neither bar gets a negative length.
        this.hostValue = Math.max(0, hostValue);
        this.guestValue = Math.max(0, guestValue);
        this.hostText = hostText == null ? "" : hostText;
        this.guestText = guestText == null ? "" : guestText;
        requestLayout();
        // Both calls are needed: invalidate makes onDraw run again with the new values, and
        // requestLayout asks for a fresh measure.
        invalidate();
    }

    /**
     * Height of one text line. FontMetrics.ascent is negative, so descent minus ascent gives a
     * positive height.
     */
    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the text line, the gap, the bar and the vertical padding, rounded
        // up. resolveSize then fits it to the parent's limit, while the width simply takes what
        // the parent offers.
        int want = (int) Math.ceil(textHeight() + gap + barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(want, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        // Worked example: with totalWidth 300 on a 400px view the drawing uses 300; with
        // totalWidth 0, or 500, it uses 400.
        int width = totalWidth > 0 ? Math.min(totalWidth, getWidth()) : getWidth();
        // Worked example: with 10px padding on each side and a width of 300, left is 10 and right
        // is 290.
        float right = left + width - getPaddingLeft() - getPaddingRight();
        // Subtracting the negative ascent from the top padding puts the top of the text exactly at
        // the padding.
        float baseline = getPaddingTop() - textPaint.getFontMetrics().ascent;
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(hostText, left, baseline, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, (left + right) / 2, baseline, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(guestText, right, baseline, textPaint);

        float top = getPaddingTop() + textHeight() + gap;
        float centre = (left + right) / 2;
        // Each bar may reach from half a gap beside the centre out to its end of the track. With
        // left 10, right 290 and a 4px gap, the centre is 150 and half is 138.
        float half = centre - left - gap / 2;
        barPaint.setColor(TRACK_COLOR);
        rect.set(left, top, right, top + barHeight);
        canvas.drawRect(rect, barPaint);
        int max = Math.max(hostValue, guestValue);
        // When both values are 0 only the track is drawn, which also avoids dividing by zero.
        if (max > 0) {
            // Worked example: host 6, guest 3 and half 138 give a host bar of 138 and a guest bar
            // of 69, so the larger side always fills its half.
            float hostLen = half * hostValue / max;
            float guestLen = half * guestValue / max;
            barPaint.setColor(HOST_COLOR);
            rect.set(centre - gap / 2 - hostLen, top, centre - gap / 2, top + barHeight);
            canvas.drawRect(rect, barPaint);
            barPaint.setColor(GUEST_COLOR);
            rect.set(centre + gap / 2, top, centre + gap / 2 + guestLen, top + barHeight);
            canvas.drawRect(rect, barPaint);
        }
    }
}
