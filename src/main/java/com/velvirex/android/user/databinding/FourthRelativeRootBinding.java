/*
 * Returns a RelativeLayout from getRoot as this ViewBinding's root; the class has no child view
 * fields and no other methods.
 */
package com.velvirex.android.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FourthRelativeRootBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
