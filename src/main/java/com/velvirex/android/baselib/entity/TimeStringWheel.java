/*
 * Wheel item that shows a preset string as is.
 */
package com.velvirex.android.baselib.entity;

import androidx.annotation.Nullable;

import jsc.kit.wheel.base.IWheel;

public class TimeStringWheel implements IWheel {
    private String text;

    public TimeStringWheel(String str) {
        this.text = str;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Defers to Object, so two items with the same text are not equal.
        return super.equals(obj);
    }

    @Override
    public String getShowText() {
        return  text;
    }

    public String getText() {
        // getText turns null into an empty string, while getShowText returns null unchanged.
        if(text == null) {
            return "";
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
