package com.velvirex.android.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度过滤：中文与英文按不同权重计长度。
 * At most letterMax ASCII characters or textMax Chinese characters: an ASCII character weighs 1
 * and any other character letterMax / textMax, so (400, 200) lets in 400 letters or 200 Chinese
 * characters, or a mix of the same weight.
 */
public class SizeFilterWithTextAndLetter implements InputFilter {

    private final int letterMax;
    private final int textWeight;

    public SizeFilterWithTextAndLetter(int letterMax, int textMax) {
        this.letterMax = letterMax;
        this.textWeight = textMax > 0 ? Math.max(1, letterMax / textMax) : 1;
    }

    private int weight(char c) {
        return c < 128 ? 1 : textWeight;
    }

    private int weight(CharSequence text, int start, int end) {
        int total = 0;
        for (int i = start; i < end; i++) {
            total += weight(text.charAt(i));
        }
        return total;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = weight(dest, 0, dstart) + weight(dest, dend, dest.length());
        int room = letterMax - used;
        if (room <= 0) {
            return "";
        }
        int i = start;
        while (i < end && room - weight(source.charAt(i)) >= 0) {
            room -= weight(source.charAt(i));
            i++;
        }
        if (i == end) {
            return null;
        }
        // Do not cut a surrogate pair in half.
        if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
            i--;
        }
        return source.subSequence(start, i);
    }
}
