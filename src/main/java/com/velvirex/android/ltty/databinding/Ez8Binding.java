/*
 * Holds a LinearLayout root and exposes it via getRoot, with no other bound views.
 */
package com.velvirex.android.ltty.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Ez8Binding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
