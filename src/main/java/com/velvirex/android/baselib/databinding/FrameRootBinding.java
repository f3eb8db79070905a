/*
 * Implements ViewBinding with a FrameLayout as root; getRoot hands back that stored view and binds
 * no children.
 */
package com.velvirex.android.baselib.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
