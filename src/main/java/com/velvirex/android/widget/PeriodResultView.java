/*
 * Draws a row of equal bar segments, one per text in the tick array, with each text centred above
 * its segment. The two setters store the texts and the highlight value. onDraw compares each text
 * with the highlight to pick the segment and text colours. Height is measured from one text line
 * plus the bar, and width comes from the parent.
 */
package com.velvirex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A bar split into equal periods (e.g. six 15-minute parts of a match), each with its text (e.g.
 * the goals scored in it) above. Periods whose text equals the high text are filled with the
 * accent colour, the others with the track colour.
 */
public class PeriodResultView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float barHeight;
    private final float gap;
    private final float textGap;
    private final int trackColor = Color.rgb(236, 240, 247);
    private final int highColor = Color.rgb(255, 96, 96);
    private final int textColor = Color.rgb(116, 130, 155);

    /**
     * Starts empty and is never null, so onDraw can always read its length.
     */
    private String[] tickMarkTextArray = new String[0];
    private String highText;

    public PeriodResultView(Context context) {
        this(context, null);
    }

    public PeriodResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeriodResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp(6);
        gap = dp(2);
        textGap = dp(4);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The text of the period(s) to highlight; null highlights none.
     */
    public void setHighText(@Nullable String highText) {
        this.highText = highText;
        invalidate();
    }

    /**
     * One text per period, in order; the bar gets as many periods as texts.
     */
    public void setTickMarkTextArray(@Nullable String[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray == null ? new String[0] : tickMarkTextArray;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // One text line (descent minus ascent), the gap below it and the bar, plus vertical
        // padding.
        int wanted = (int) Math.ceil(metrics.descent - metrics.ascent + textGap + barHeight) + getPaddingTop() + getPaddingBottom();
        // Width follows the parent's spec and falls back to the suggested minimum when the spec is
        // unspecified.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tickMarkTextArray.length;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        // With no segments or no room, the view stays blank.
        if (count == 0 || width <= 0) {
            return;
        }
        float bottom = getHeight() - getPaddingBottom();
        // The bar sits on the bottom padding edge, and the text goes above it.
        float top = bottom - barHeight;
        // Gaps go only between segments. Example: 310px wide, 2px gap and six texts give (310 −
        // 10) / 6 = 50px each, so segment i starts at left + 52i.
        float partWidth = (width - gap * (count - 1)) / count;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The baseline is placed so that the text's descent ends textGap above the bar.
        float baseline = top - textGap - metrics.descent;
        for (int i = 0; i < count; i++) {
            float partLeft = left + i * (partWidth + gap);
            String text = tickMarkTextArray[i];
            // This is an exact string match, and an empty or null highText highlights nothing.
            boolean high = !TextUtils.isEmpty(highText) && highText.equals(text);
            barPaint.setColor(high ? highColor : trackColor);
            rect.set(partLeft, top, partLeft + partWidth, bottom);
            canvas.drawRect(rect, barPaint);
            // A null text still gets its segment, just with no label.
            if (text != null) {
                // The colour is set on every pass so that the highlight colour does not carry over
                // to the next label.
                textPaint.setColor(high ? highColor : textColor);
                canvas.drawText(text, partLeft + partWidth / 2f, baseline, textPaint);
            }
        }
    }
}
