package com.velvirex.android.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：只允许英文字母和数字，并限制最大长度（验证码、密码等）
 */
public class ProhibitSpecialCharFilter implements InputFilter {

    private final int maxLength;

    public ProhibitSpecialCharFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                kept.append(c);
            }
        }
        // Room left once the replaced range is taken out of the current text.
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        if (kept.length() > room) {
            kept.setLength(room);
        }
        // null keeps the typed text as it is, spans included.
        return kept.length() == end - start ? null : kept.toString();
    }
}
