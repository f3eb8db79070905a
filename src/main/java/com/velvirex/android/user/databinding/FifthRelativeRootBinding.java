/*
 * Exposes a RelativeLayout root through getRoot, the only method of this ViewBinding, which
 * declares no child view fields.
 */
package com.velvirex.android.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FifthRelativeRootBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
