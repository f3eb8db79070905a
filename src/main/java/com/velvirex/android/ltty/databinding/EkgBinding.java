/*
 * Implements ViewBinding around a FrameLayout root and exposes it only through getRoot, which
 * returns the private rootView field as it stands.
 */
package com.velvirex.android.ltty.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EkgBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
