package com.velvirex.android.baselib.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板数据
 * The Unicode emoticons block (U+1F600 to U+1F64F), one string per emoji; each is a surrogate
 * pair, two chars long, which is what the input boxes rely on when they delete or detect a
 * trailing emoji.
 */
public class EmojiDataProvider {

    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    public static List<String> providerEmoji() {
        List<String> emojis = new ArrayList<>(LAST - FIRST + 1);
        for (int codePoint = FIRST; codePoint <= LAST; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }
}
