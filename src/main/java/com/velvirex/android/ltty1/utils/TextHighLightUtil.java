/*
 * Colors every match of a set of regular expressions in a string by attaching foreground color
 * spans to a SpannableString.
 */
package com.velvirex.android.ltty1.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighLightUtil {
    /**
     * 对字符着色
     *
     * @param color 颜色
     * @param input 输入字符
     * @param regex 正则表达式
     */
    public static SpannableString highlight(int color, String input, String[] regex) {
        // Each entry is compiled as a regex. An exception, such as a pattern that fails to compile
        // or a null array, stops the loop but keeps the spans already set, and the text is still
        // returned.
        SpannableString spannableString = new SpannableString(input);
        try {
            for (int i = 0; i < regex.length; i++) {
                Pattern pattern = Pattern.compile(regex[i]);
                Matcher matcher = pattern.matcher(spannableString);
                // Matches from different patterns get separate spans, even where they overlap.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
}
