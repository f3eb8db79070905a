/*
 * Binding shape for a layout whose root is a FrameLayout, exposed through getRoot, with no child
 * views bound.
 */
package com.velvirex.android.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}
