package com.velvirex.android.common.glide.transformation;

import android.content.Context;

/**
 * Blur with the radius and down-sampling of ImageOptions, done by glide-transformations'
 * BlurTransformation. The context is the one the options were built for; the blur itself gets its
 * context from Glide.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(Context context, int radius, int sampling) {
        super(radius, sampling);
    }
}
