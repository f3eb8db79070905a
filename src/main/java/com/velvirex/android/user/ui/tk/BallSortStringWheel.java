/*
 * Wraps one text value for a wheel picker, and getShowText returns it as stored.
 */
package com.velvirex.android.user.ui.tk;

import jsc.kit.wheel.base.IWheel;

public class BallSortStringWheel implements IWheel {
    private String showText;

    @Override
    public String getShowText() {
        return showText;
    }
}
