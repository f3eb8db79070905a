package com.velvirex.android.baselib.widget;

import android.content.Context;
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
        if (attrs == null || getBackground() == null) {
            setBackground(null);
        }
        setSingleLine(true);
    }
}
