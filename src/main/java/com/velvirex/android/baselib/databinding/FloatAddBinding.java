/*
 * Binds a layout whose root is a DefaultAddView, handing that view back from getRoot; no child
 * views are bound.
 */
package com.velvirex.android.baselib.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzf.easyfloat.widget.DefaultAddView;

public final class FloatAddBinding implements ViewBinding {
  @NonNull
  private DefaultAddView rootView;

  @Override
  @NonNull
  public DefaultAddView getRoot() {
    return rootView;
  }
}
