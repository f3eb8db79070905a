/*
 * Draws a bar chart from a copied list of BarInfo. setData replaces the list and requests a
 * redraw. onDraw gives each bar an equal horizontal slot and scales its height by a clamped
 * percent, within a band that leaves room above and below for the label lines. The paints and the
 * rect are shared by all bars, so each bar sets its own shader or colour, and its text colour,
 * before it draws.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.velvirex.android.ltty2.entity.BarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>柱状图</p>
 * One bar per BarInfo side by side: its height is the percent (0 to 1) of the chart, filled with
 * the gradient of contentBGColor (x at the bottom, y at the top), its content written inside in
 * contentColor, its percentName above it and its name below.
 */
public class MaterialBarView extends View {
    /**
     * Solid fill for a bar whose BarInfo gives no gradient colours.
     */
    private static final int DEFAULT_BAR_COLOR = 0xFF9676FF;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every bar, so onDraw allocates no rectangle per bar.
     */
    private final RectF rect = new RectF();
    private List<BarInfo> bars = new ArrayList<>();

    public MaterialBarView(Context context) {
        this(context, null);
    }

    public MaterialBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<BarInfo> bars) {
        // The copy means later changes to the caller's list do not reach the chart until setData
        // is called again. A null list becomes an empty one, which onDraw skips.
        this.bars = bars == null ? new ArrayList<>() : new ArrayList<>(bars);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bars.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Height of one text line. Top and bottom each reserve 1.5 lines, so the percentName above
        // a full bar and the name below the baseline stay inside the view.
        float lineHeight = metrics.descent - metrics.ascent;
        float top = getPaddingTop() + lineHeight * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - lineHeight * 1.5f;
        // Clamped to 0, so a view shorter than the reserved lines draws flat bars rather than
        // inverted ones.
        float chartHeight = Math.max(0, bottom - top);
        // Example: a width of 300 with no padding and 3 bars gives slots of 100. The bars are 50
        // wide, with a corner radius of about 8.3, centred at x 50, 150 and 250.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) bars.size();
        float barWidth = slot * 0.5f;
        float radius = barWidth / 6;
        for (int i = 0; i < bars.size(); i++) {
            BarInfo bar = bars.get(i);
            float centerX = getPaddingLeft() + slot * (i + 0.5f);
            // A percent outside 0 to 1 is clamped: 1.4 draws a full bar and -0.2 draws none.
            float percent = Math.max(0, Math.min(1, bar.getPercent()));
            float barTop = bottom - chartHeight * percent;
            rect.set(centerX - barWidth / 2, barTop, centerX + barWidth / 2, bottom);
            Point colors = bar.getContentBGColor();
            if (colors != null) {
                // The gradient runs from the baseline (colors.x) to this bar's own top (colors.y),
                // so every bar shows the whole gradient whatever its height.
                barPaint.setShader(new LinearGradient(0, bottom, 0, barTop, colors.x, colors.y, Shader.TileMode.CLAMP));
            } else {
                // The shader must be cleared here, or a gradient left by an earlier bar would
                // override the default colour.
                barPaint.setShader(null);
                barPaint.setColor(DEFAULT_BAR_COLOR);
            }
            // A zero bar is skipped, but its labels are still drawn, with the percentName just
            // above the baseline.
            if (percent > 0) {
                canvas.drawRoundRect(rect, radius, radius, barPaint);
            }
            textPaint.setColor(Color.GRAY);
            canvas.drawText(bar.getPercentName(), centerX, barTop - lineHeight * 0.4f, textPaint);
            canvas.drawText(bar.getName(), centerX, bottom + lineHeight * 1.1f, textPaint);
            String content = bar.getContent();
            // Content is written only when the bar is taller than one text line, so the text fits
            // inside the filled bar.
            if (content != null && !content.isEmpty() && bottom - barTop > lineHeight) {
                // A content colour of 0 (fully transparent) counts as unset and falls back to
                // white.
                textPaint.setColor(bar.getContentColor() == 0 ? Color.WHITE : bar.getContentColor());
                canvas.drawText(content, centerX, bottom - lineHeight * 0.4f, textPaint);
            }
        }
    }
}
