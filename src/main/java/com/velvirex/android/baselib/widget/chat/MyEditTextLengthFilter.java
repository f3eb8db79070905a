/*
 * Caps an EditText's input by weight: characters U+4E00 to U+9FA5 weigh two, all others one, and
 * each edit is cut to what still fits in max.
 */
package com.velvirex.android.baselib.widget.chat;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度限制: a Chinese character counts two, any other character one; input beyond max is cut.
 */
public class MyEditTextLengthFilter implements InputFilter {

    private final int max;

    public MyEditTextLengthFilter(int max) {
        this.max = max;
    }

    private static int weight(char c) {
        return c >= 0x4E00 && c <= 0x9FA5 ? 2 : 1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) kept += weight(dest.charAt(i));
        }
        // Only characters outside the replaced range dstart..dend count; e.g. max 10 with "abc"
        // kept leaves room 7, and typing "中文中文" reaches 8 at the fourth character, so "中文中" is
        // kept.
        int room = max - kept;
        if (room <= 0) return "";
        int used = 0;
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > room) {
                // Steps back over a high surrogate so a surrogate pair is never split at the cut.
                if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) i--;
                return source.subSequence(start, i);
            }
        }
        // Null accepts the source unchanged.
        return null;
    }
}
