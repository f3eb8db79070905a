/*
 * Draws the spanned text with its own paint, a copy of the line's paint with this span's size and,
 * if one is given, its color. The run can then be larger or smaller than the text around it and
 * still sit centered in the line. getSize reports the run's width with that paint. draw centers
 * the run between the line's top and bottom and paints the optional background behind the text's
 * box only.
 */
package com.velvirex.android.ltty1.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 把一段文字（如标题前的“置顶”标签）换成 textSize 大小，并在所在行里垂直居中；
 * 可另给文字颜色和衬在文字下的背景图（标签底色）。
 */
public class VerticalCenterSpan extends ReplacementSpan {

    private final float textSize;
    private final Integer textColor;
    private final Drawable background;

    public VerticalCenterSpan(float textSize) {
        this.textSize = textSize;
        this.textColor = null;
        this.background = null;
    }

    public VerticalCenterSpan(float textSize, int textColor) {
        this(textSize, textColor, null);
    }

    public VerticalCenterSpan(float textSize, int textColor, @Nullable Drawable background) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.background = background;
    }

    /**
     * The incoming paint is copied on every call, so the size and color changes never reach the
     * text around the span.
     */
    private TextPaint spanPaint(Paint paint) {
        TextPaint p = new TextPaint(paint);
        p.setTextSize(textSize);
        if (textColor != null) {
            p.setColor(textColor);
        }
        return p;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) spanPaint(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint p = spanPaint(paint);
        String s = text.subSequence(start, end).toString();
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // 行的中线减去文字自身中线的偏移
        int baseline = (top + bottom) / 2 - (fm.descent + fm.ascent) / 2;
        if (background != null) {
            background.setBounds((int) x, baseline + fm.ascent, (int) (x + p.measureText(s)), baseline + fm.descent);
            background.draw(canvas);
        }
        canvas.drawText(s, x, baseline, p);
    }
}
