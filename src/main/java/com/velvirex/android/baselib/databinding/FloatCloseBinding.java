/*
 * Binds a layout whose root is a DefaultCloseView, handing that view back from getRoot; no child
 * views are bound.
 */
package com.velvirex.android.baselib.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzf.easyfloat.widget.DefaultCloseView;

public final class FloatCloseBinding implements ViewBinding {
  @NonNull
  private DefaultCloseView rootView;

  @Override
  @NonNull
  public DefaultCloseView getRoot() {
    return rootView;
  }
}
