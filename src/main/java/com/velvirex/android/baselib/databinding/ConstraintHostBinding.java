/*
 * Exposes a ConstraintLayout as the root view of a view binding; getRoot returns that stored root
 * and no child views are bound.
 */
package com.velvirex.android.baselib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintHostBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
