/*
 * Sets up a password field with the platform background removed, so no underline is drawn, kept to
 * one line and with its characters masked.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 登录密码输入框: hidden password input without the platform underline.
 */
public class LoginPasswordEditTextWithoutLightLine extends AppCompatEditText {

    public LoginPasswordEditTextWithoutLightLine(Context context) {
        this(context, null);
    }

    public LoginPasswordEditTextWithoutLightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clearing the background removes the default underline drawable along with its padding
        // and focus tint.
        setBackground(null);
        setSingleLine(true);
        // Runs after setSingleLine, whose single-line transformation would otherwise replace the
        // password masking that this input type applies.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
