package com.velvirex.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * A FollowLayout whose "not followed" text colour is set by the page.
 */
public class FollowLayout2 extends FollowLayout {

    public FollowLayout2(Context context) {
        super(context);
    }

    public FollowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorSelect(int colorResId) {
        setTextColors(ContextCompat.getColor(getContext(), colorResId), 0xFF999999);
    }
}
