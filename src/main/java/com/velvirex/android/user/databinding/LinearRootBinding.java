/*
 * Exposes a LinearLayout root through getRoot, the only method of this ViewBinding, with no child
 * view fields.
 */
package com.velvirex.android.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
