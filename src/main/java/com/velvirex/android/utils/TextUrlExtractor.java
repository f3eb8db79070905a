/*
 * Turns plain text into styled text in which every URL-looking run is a tappable span that reports
 * its own matched text. A colour span covers the whole text first, then one ClickableSpan is added
 * for each regex match.
 */
package com.velvirex.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的网址变成可点击的链接
 */
public class TextUrlExtractor {

    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }

    private static final Pattern URL_PATTERN = Pattern.compile(
            "(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);

    /**
     * The whole text in textColor, each URL in linkColor (not underlined) and calling listener
     * with the URL when tapped. The TextView needs a LinkMovementMethod for taps to arrive.
     */
    public static SpannableStringBuilder extract(String text, int textColor, int linkColor, OnUrlClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.setSpan(new ForegroundColorSpan(textColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Matcher matcher = URL_PATTERN.matcher(builder);
        while (matcher.find()) {
            // Copied into a final local so that each span reports its own URL.
            final String url = matcher.group();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onUrlClick(url);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
