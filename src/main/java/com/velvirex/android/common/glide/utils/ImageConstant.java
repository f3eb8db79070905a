/*
 * Declares an empty final class with no constants or members.
 */
package com.velvirex.android.common.glide.utils;

public final class ImageConstant {
}
