/*
 * Input filter that keeps only letters and digits, Chinese included; it returns null when nothing
 * was dropped, so the typed text keeps its spans.
 */
package com.velvirex.android.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：禁止输入特殊字符（标点、空白、表情等），只保留文字（含中文）和数字（昵称等）
 */
public class EditTextInhibitInputSpeChat implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        int i = start;
        while (i < end) {
            // Read by code point, so an emoji's surrogate pair is tested and dropped as one.
            int codePoint = Character.codePointAt(source, i);
            if (Character.isLetterOrDigit(codePoint)) {
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return kept.length() == end - start ? null : kept.toString();
    }
}
