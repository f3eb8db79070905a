package com.velvirex.android.common.glide.transformation;

import com.velvirex.android.common.glide.utils.RoundType;

/**
 * Rounded corners of the given radius (px) on the corners RoundType names; each RoundType is the
 * glide-transformations corner type of the same name.
 */
public class RoundedCornersTransformation extends jp.wasabeef.glide.transformations.RoundedCornersTransformation {

    public RoundedCornersTransformation(int radius, RoundType roundType) {
        super(radius, 0, CornerType.valueOf((roundType == null ? RoundType.ALL : roundType).name()));
    }
}
