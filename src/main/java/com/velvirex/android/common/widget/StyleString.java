package com.velvirex.android.common.widget;

import android.graphics.Paint;

/**
 * One cell of a MultTextView: its text and how it is drawn. Unset parts take the view's
 * defaults: its text colour, an equal share of the width, centred text and its text size.
 * Every setter returns the cell, so a cell is built in one expression.
 */
public class StyleString {

    private final String text;
    private Integer color;
    private int width;
    private Paint.Align align = Paint.Align.CENTER;
    private float textSize;
    private int paddingLeft;

    public StyleString(String text) {
        this.text = text;
    }

    public StyleString(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    /** The cell's colour, null when it uses the view's default. */
    public Integer getColor() {
        return color;
    }

    public StyleString setColor(int color) {
        this.color = color;
        return this;
    }

    public StyleString color(int color) {
        return setColor(color);
    }

    public StyleString textColor(int color) {
        return setColor(color);
    }

    public int getWidth() {
        return width;
    }

    /** A fixed width in px; 0 shares the row's width equally with the other such cells. */
    public StyleString setWidth(int width) {
        this.width = width;
        return this;
    }

    public StyleString width(int width) {
        return setWidth(width);
    }

    public Paint.Align getAlign() {
        return align;
    }

    public StyleString setAlign(Paint.Align align) {
        this.align = align;
        return this;
    }

    public StyleString align(Paint.Align align) {
        return setAlign(align);
    }

    public float getTextSize() {
        return textSize;
    }

    /** Text size in px; 0 keeps the view's size. */
    public StyleString setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public StyleString textSize(float textSize) {
        return setTextSize(textSize);
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public StyleString setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public StyleString paddingLeft(int paddingLeft) {
        return setPaddingLeft(paddingLeft);
    }
}
