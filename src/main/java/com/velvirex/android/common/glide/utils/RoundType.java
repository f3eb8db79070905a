/*
 * Lists nine rounding targets: all corners, each single corner, each side.
 */
package com.velvirex.android.common.glide.utils;

public enum RoundType {
    ALL,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
