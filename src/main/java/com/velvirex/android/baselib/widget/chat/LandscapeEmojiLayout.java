package com.velvirex.android.baselib.widget.chat;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横屏表情面板: the emoji panel of the full-screen player, wider (twelve columns) with the delete
 * key at the side.
 */
public class LandscapeEmojiLayout extends EmojiLayout {

    public LandscapeEmojiLayout(Context context) {
        this(context, null);
    }

    public LandscapeEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 12, HORIZONTAL);
    }
}
