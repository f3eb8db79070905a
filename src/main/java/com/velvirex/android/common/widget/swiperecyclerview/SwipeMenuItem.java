package com.velvirex.android.common.widget.swiperecyclerview;

import android.content.Context;
import android.graphics.Color;

/**
 * <p>侧滑菜单项</p>
 * One button of a swipe menu: its size (px; a height of 0 or less takes the row's height),
 * background and text.
 */
public class SwipeMenuItem {
    private final Context context;
    private int width;
    private int height;
    private int backgroundColor = Color.GRAY;
    private int textColor = Color.WHITE;
    private String text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public String getText() {
        return text;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }
}
