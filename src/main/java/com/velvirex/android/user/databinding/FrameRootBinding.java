/*
 * Exposes a FrameLayout root through getRoot, the only method of this ViewBinding, with no child
 * view fields.
 */
package com.velvirex.android.user.databinding;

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
