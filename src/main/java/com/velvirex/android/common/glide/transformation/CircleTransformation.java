package com.velvirex.android.common.glide.transformation;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

/**
 * Circle crop with a border of the given width (px) and colour.
 */
public class CircleTransformation extends CropCircleWithBorderTransformation {

    public CircleTransformation(int borderWidth, int borderColor) {
        super(borderWidth, borderColor);
    }
}
