package com.velvirex.android.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * <p>文字着色</p>
 */
public class StrUtil {

    /**
     * text with the characters from start (inclusive) to end (exclusive) in the colour resource;
     * a range outside the text is clipped to it.
     */
    public static SpannableString getColoredText(Context context, String text, int colorRes, int start, int end) {
        String value = text == null ? "" : text;
        SpannableString spannable = new SpannableString(value);
        int from = Math.max(0, Math.min(start, value.length()));
        int to = Math.max(from, Math.min(end, value.length()));
        if (context != null && to > from) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), from, to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
