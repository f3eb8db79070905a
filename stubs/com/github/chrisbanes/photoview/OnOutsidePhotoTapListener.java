/*
 * Stand-in for PhotoView's com.github.chrisbanes.photoview API (the served PhotoView 1.2.4 uses
 * the old package uk.co.senab.photoview). Written from the app's callers.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** A tap on the view outside the shown image. */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
