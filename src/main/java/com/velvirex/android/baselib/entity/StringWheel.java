/*
 * Wheel item that holds a duration in minutes and shows it in minutes, hours or days.
 */
package com.velvirex.android.baselib.entity;

import jsc.kit.wheel.base.IWheel;

public class StringWheel implements IWheel {

    private int text;

    public StringWheel(int i) {
        this.text = i;
    }

    private String format() {
        int i = this.text;
        // Hours and days are truncated: 90 shows 1 hour and 2880 shows 2 days, while
        // Integer.MAX_VALUE shows the permanent label.
        if (i < 60) {
            return this.text + "分钟";
        } else if (i < 24 * 60) {
            return ((int) ((this.text * 1.0f) / 60)) + "小时";
        } else if(i == Integer.MAX_VALUE) {
            return "永久";
        } else {
            return ((int) ((this.text * 1.0f) / (24 * 60))) + "天";
        }
    }

    @Override
    public String getShowText() {
        return  format();
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }
}
