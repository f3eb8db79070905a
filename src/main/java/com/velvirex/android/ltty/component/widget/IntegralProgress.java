/*
 * Draws a tally as three stacked parts: a label line, a bar split into coloured segments by the
 * counts, and an optional multi-line summary below. setWinDrawLose or setWinLose stores the counts
 * and a copy of the summary with "\r" turned into newlines, drops the cached text layout, and asks
 * for a new measure and draw. onMeasure and onDraw both get the summary through infoLayout, which
 * builds a StaticLayout for the content width and reuses it until that width changes, so the
 * height measured and the summary drawn match.
 */
package com.velvirex.android.ltty.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 战绩条: a bar split between wins, draws and losses by their counts, labelled "N胜 N平 N负" (or
 * "N胜 N负" without draws), above a summary text whose lines are separated by "\r" (averages and
 * rates). Zero counts draw an empty grey bar; a null summary draws none.
 */
public class IntegralProgress extends View {
    /**
     * Segment colours, in the same order as the counts drawn in onDraw; EMPTY_COLOR fills the
     * whole bar only when every count is zero.
     */
    private static final int WIN_COLOR = 0xFFFF4343;
    private static final int DRAW_COLOR = 0xFF3888FF;
    private static final int LOSE_COLOR = 0xFF38B7AD;
    private static final int EMPTY_COLOR = 0xFFF6F7F9;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * barHeight and gap are each 6dp in pixels, fixed when the view is built.
     */
    private final float barHeight;
    private final float gap;
    private int win;
    private int draw;
    private int lose;
    /**
     * Chooses the label form, with or without the draw count; it is set by whichever setter was
     * called last.
     */
    private boolean withDraw;
    private CharSequence info;
    /**
     * Cached summary layout; null means rebuild on next use. apply clears it whenever the summary
     * changes.
     */
    private StaticLayout infoLayout;

    public IntegralProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(6);
        gap = dp(6);
        // 11sp text, shared by the label and the summary.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF74829B);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setWinDrawLose(int win, int draw, int lose, SpannableStringBuilder info) {
        this.withDraw = true;
        apply(win, draw, lose, info);
    }

    public void setWinLose(int win, int lose, SpannableStringBuilder info) {
        // Draw is passed as 0, so the draw segment gets zero width and is skipped.
        this.withDraw = false;
        apply(win, 0, lose, info);
    }

    private void apply(int win, int draw, int lose, CharSequence info) {
        // Negative counts are clamped to zero, so no segment width is negative and the total sums
        // only non-negative values.
        this.win = Math.max(0, win);
        this.draw = Math.max(0, draw);
        this.lose = Math.max(0, lose);
        // An empty summary is treated like null, so neither the summary block nor its gap is
        // measured or drawn.
        this.info = info == null || info.length() == 0 ? null : replaceBreaks(info);
        // The layout must be dropped because the text changed; requestLayout is needed because the
        // height depends on how many lines the summary has.
        this.infoLayout = null;
        requestLayout();
        invalidate();
    }

    /**
     * The summary with its "\r" separators turned into line breaks, spans kept.
     */
    private static CharSequence replaceBreaks(CharSequence info) {
        SpannableStringBuilder sb = new SpannableStringBuilder(info);
        // Each replace swaps one character for one, so the length never changes and the loop index
        // stays aligned with the text.
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '\r') {
                sb.replace(i, i + 1, "\n");
            }
        }
        return sb;
    }

    private String label() {
        // For example, win 3, draw 1, lose 2 gives "3胜 1平 2负"; without draws the label is "3胜 2负".
        return withDraw ? win + "胜 " + draw + "平 " + lose + "负" : win + "胜 " + lose + "负";
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height, ascent to descent; measure and draw both use it for the label row.
        return fm.descent - fm.ascent;
    }

    private StaticLayout infoLayout(int width) {
        // A null return means there is no summary block and no extra gap below the bar.
        if (info == null || width <= 0) {
            return null;
        }
        // Rebuilds only when the width differs, so a measure pass and a draw pass at the same
        // content width share one layout.
        if (infoLayout == null || infoLayout.getWidth() != width) {
            infoLayout = StaticLayout.Builder.obtain(info, 0, info.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        }
        return infoLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        StaticLayout layout = infoLayout(width - getPaddingLeft() - getPaddingRight());
        // Height is label + gap + bar, plus gap + summary height when a summary exists. At density
        // 3 with a 15px label and a 40px summary: 15 + 18 + 18 + 18 + 40 = 109, before padding.
        float want = textHeight() + gap + barHeight + (layout == null ? 0 : gap + layout.getHeight());
        // resolveSize lets an exact or at-most parent spec override the wanted height.
        setMeasuredDimension(width, resolveSize((int) Math.ceil(want) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        // The baseline is top minus ascent (ascent is negative), so the top of the text sits at
        // the top padding.
        canvas.drawText(label(), left, top - textPaint.getFontMetrics().ascent, textPaint);
        top += textHeight() + gap;

        int total = win + draw + lose;
        float radius = barHeight / 2;
        if (total == 0) {
            barPaint.setColor(EMPTY_COLOR);
            rect.set(left, top, right, top + barHeight);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        } else {
            float x = left;
            int[] counts = {win, draw, lose};
            int[] colors = {WIN_COLOR, DRAW_COLOR, LOSE_COLOR};
            for (int i = 0; i < 3; i++) {
                // Each segment takes its share of the content width, placed one after another.
                // With width 300 and counts 3, 1, 2 (total 6), the segments are 150, 50 and 100
                // wide and start at 0, 150 and 200. Segments are square rectangles; only the empty
                // bar is rounded.
                float w = (right - left) * counts[i] / total;
                if (w > 0) {
                    barPaint.setColor(colors[i]);
                    rect.set(x, top, x + w, top + barHeight);
                    canvas.drawRect(rect, barPaint);
                }
                // x advances even for a zero-width segment, so the next segment starts where the
                // skipped one would have ended.
                x += w;
            }
        }
        top += barHeight;

        // Uses the content width, as onMeasure does, so the layout cached during measuring is
        // reused when the sizes agree.
        StaticLayout layout = infoLayout((int) (right - left));
        if (layout != null) {
            // save and restore keep the translate from affecting anything drawn on the canvas
            // afterwards.
            canvas.save();
            // Draws the summary one gap below the bar, matching the height added in onMeasure.
            canvas.translate(left, top + gap);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
