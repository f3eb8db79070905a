package com.velvirex.android.common.widget;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * <p>形状背景</p>
 * Builds a GradientDrawable of one shape (GradientDrawable.RECTANGLE, OVAL...), with its own
 * radius per corner and a solid colour; applyTo makes it a view's background.
 */
public class ShapeBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private int solidColor;

    public ShapeBuilder shape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShapeBuilder topLeftRadius(float radius) {
        this.topLeftRadius = radius;
        return this;
    }

    public ShapeBuilder topRightRadius(float radius) {
        this.topRightRadius = radius;
        return this;
    }

    public ShapeBuilder bottomLeftRadius(float radius) {
        this.bottomLeftRadius = radius;
        return this;
    }

    public ShapeBuilder bottomRightRadius(float radius) {
        this.bottomRightRadius = radius;
        return this;
    }

    public ShapeBuilder solidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(solidColor);
        // top-left, top-right, bottom-right, bottom-left, each as an x/y pair
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        return drawable;
    }

    public void applyTo(View view) {
        if (view != null) {
            view.setBackground(build());
        }
    }
}
