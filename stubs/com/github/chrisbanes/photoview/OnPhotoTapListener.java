/*
 * Stand-in for PhotoView's com.github.chrisbanes.photoview API (the served PhotoView 1.2.4 uses
 * the old package uk.co.senab.photoview). Written from the app's callers.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** A tap on the shown image; x and y are fractions (0..1) of the image's width and height. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
