/*
 * Clears the EditText background, and with it the platform underline, unless the layout sets
 * android:background, then makes the field single-line.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 通用输入框: a single-line input drawn without the platform underline; the layout gives its
 * background.
 */
public class CommonEditText extends AppCompatEditText {

    public CommonEditText(Context context) {
        this(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:background is requested from the XML attributes, so index 0 is that
        // attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        boolean hasBackground = a.hasValue(0);
        a.recycle();
        if (!hasBackground) {
            setBackground(null);
        }
        setSingleLine(true);
    }
}
