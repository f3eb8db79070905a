/*
 * Static helpers that wrap text in a SpannableString with one span over its whole length: a color,
 * a text size in pixels, or an image drawn in place of the text. tintRes, tintWithRes,
 * tintWithColor, colorSpan and colorText all end in tint, so changing tint changes them all.
 */
package com.velvirex.android.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * <p>文字着色工具：把一段文字包成带颜色、字号或图片的 SpannableString，供拼接使用</p>
 */
public class TextTinter {

    /**
     * 整段文字着色
     *
     * @param text  文字，null 按空串处理
     * @param color 颜色值（ARGB）
     */
    public static SpannableString tint(CharSequence text, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either end of the span does not
        // take the color; on null or empty text the span covers nothing.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 整段文字着色，颜色取自颜色资源
     */
    public static SpannableString tintRes(Context context, CharSequence text, int colorRes) {
        // ContextCompat.getColor turns the resource into an ARGB value before tinting; an unknown
        // id throws Resources.NotFoundException.
        return tint(text, ContextCompat.getColor(context, colorRes));
    }

    /**
     * 同 {@link #tintRes(Context, CharSequence, int)}
     */
    public static SpannableString tintWithRes(Context context, CharSequence text, int colorRes) {
        return tintRes(context, text, colorRes);
    }

    /**
     * 同 {@link #tint(CharSequence, int)}
     */
    public static SpannableString tintWithColor(CharSequence text, int color) {
        return tint(text, color);
    }

    /**
     * 同 {@link #tint(CharSequence, int)}
     */
    public static SpannableString colorSpan(CharSequence text, int color) {
        return tint(text, color);
    }

    /**
     * 同 {@link #tint(CharSequence, int)}
     */
    public static SpannableString colorText(CharSequence text, int color) {
        return tint(text, color);
    }

    /**
     * 整段文字设为指定字号
     *
     * @param sizePx 字号（像素）
     */
    public static SpannableString sizeText(CharSequence text, int sizePx) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new AbsoluteSizeSpan(sizePx), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 用图片替换占位文字（图片需已 setBounds）
     *
     * @param placeholder 占位文字，整段被图片替换
     */
    public static SpannableString imageSpan(CharSequence placeholder, Drawable drawable) {
        // A null placeholder becomes one space rather than "" as in tint, because the image
        // replaces the characters its span covers and needs at least one to show.
        SpannableString span = new SpannableString(placeholder == null ? " " : placeholder);
        span.setSpan(new ImageSpan(drawable), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
