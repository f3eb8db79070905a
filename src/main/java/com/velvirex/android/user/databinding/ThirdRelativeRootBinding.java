/*
 * Keeps a RelativeLayout as the root of this ViewBinding and returns it from getRoot; no child
 * views are exposed.
 */
package com.velvirex.android.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ThirdRelativeRootBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
