/*
 * Draws one horizontal bar split at a point computed from two string values, optionally under a
 * line of text. Each setter stores its input and invalidates the view. onMeasure reserves the bar
 * height plus, with showAll, a text line and a gap. onDraw writes the texts at the top, then
 * splits the bar at leftFraction and paints each part with a horizontal gradient between its two
 * colours. The parsed values, texts, colours and the two flags are the state shared by the setters
 * and the drawing pass.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 左右对比条: one bar split between a left and a right value, each part in its own gradient. With
 * onlyShowLeft the left value is a percentage (0-100) of the whole bar; otherwise the parts are
 * the two values' shares. With showAll both values are written above the bar's ends.
 */
public class HistoryPercentLayout extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Bar thickness and the space between the text and the bar, both converted once from 4dp to
     * pixels.
     */
    private final float barHeight;
    private final float gap;
    /**
     * The texts are drawn exactly as set, with null becoming empty; leftValue and rightValue hold
     * the numbers parsed from them.
     */
    private String leftText = "";
    private String rightText = "";
    private float leftValue;
    private float rightValue;
    private int leftStartColor = 0xFFF6B32D;
    private int leftEndColor = 0xFFF6B32D;
    private int rightStartColor = 0xFF477ED8;
    private int rightEndColor = 0xFF477ED8;
    private boolean showAll;
    private boolean onlyShowLeft;

    public HistoryPercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(4);
        gap = dp(4);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF9BA7BD);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * Strips every "%" and surrounding spaces, then parses. For example, " 62.5% " gives 62.5,
     * "-3" gives 0, and text that is not a number gives 0 instead of throwing.
     */
    private static float parse(String s) {
        try {
            return Math.max(0f, Float.parseFloat(s.replace("%", "").trim()));
        } catch (Exception e) {
            return 0f;
        }
    }

    public void setLeftValue(String value) {
        leftText = value == null ? "" : value;
        leftValue = parse(leftText);
        invalidate();
    }

    public void setRightValue(String value) {
        rightText = value == null ? "" : value;
        rightValue = parse(rightText);
        invalidate();
    }

    /**
     * Start and end colours of the left part, then of the right part.
     */
    public void setGradientColors(int leftStart, int leftEnd, int rightStart, int rightEnd) {
        leftStartColor = leftStart;
        leftEndColor = leftEnd;
        rightStartColor = rightStart;
        rightEndColor = rightEnd;
        invalidate();
    }

    /**
     * Only showAll changes the view's height, so a new layout pass is requested just when the flag
     * actually changes; a redraw follows either way.
     */
    public void setShowAll(boolean showAll) {
        if (this.showAll != showAll) {
            this.showAll = showAll;
            requestLayout();
        }
        invalidate();
    }

    /**
     * No layout request is needed here, because this flag changes only the split and whether the
     * right text is drawn, not the height.
     */
    public void setOnlyShowLeft(boolean onlyShowLeft) {
        this.onlyShowLeft = onlyShowLeft;
        invalidate();
    }

    /**
     * Full line height from ascent to descent, used both when measuring and when moving the bar
     * below the text.
     */
    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a bar of 8px, text of 26px and a gap of 8px ask for ceil(8 + 26 + 8) = 42px
        // plus vertical padding; without showAll only the 8px bar and padding are asked for.
        // resolveSize still lets an exact or smaller parent size win.
        int want = (int) Math.ceil(barHeight + (showAll ? textHeight() + gap : 0)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(want, heightMeasureSpec));
    }

    /**
     * The left part's share of the bar, 0-1.
     */
    private float leftFraction() {
        // As a percentage: 40 gives 0.4, and anything above 100 is capped at the full bar.
        if (onlyShowLeft) {
            return Math.min(1f, leftValue / 100f);
        }
        // As shares: 3 and 1 give 0.75, and when both are 0 the bar splits in the middle.
        float sum = leftValue + rightValue;
        return sum <= 0 ? 0.5f : leftValue / sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        if (showAll) {
            // Ascent is negative, so this baseline puts the top of the text at the top padding.
            float baseline = top - textPaint.getFontMetrics().ascent;
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(leftText, left, baseline, textPaint);
            if (!onlyShowLeft) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(rightText, right, baseline, textPaint);
            }
            // Moves the bar down below the text line and gap.
            top += textHeight() + gap;
        }
        float bottom = top + barHeight;
        // For example, a 200px wide content area at fraction 0.75 splits 150px from the left edge.
        float split = left + (right - left) * leftFraction();
        float radius = barHeight / 2;
        // A part with no width is skipped. Each drawn part gets its own rounded ends and a
        // gradient spanning only that part.
        if (split > left) {
            barPaint.setShader(new LinearGradient(left, 0, split, 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP));
            rect.set(left, top, split, bottom);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
        if (right > split) {
            barPaint.setShader(new LinearGradient(split, 0, right, 0, rightStartColor, rightEndColor, Shader.TileMode.CLAMP));
            rect.set(split, top, right, bottom);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
