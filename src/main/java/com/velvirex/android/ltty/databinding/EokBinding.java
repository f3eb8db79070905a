/*
 * Binds the children of the eok layout to typed fields. inflate inflates the layout without
 * attaching it, optionally adds it to the parent, then hands the new root to bind. bind looks up
 * each required child by id and fails with a NullPointerException that names the first one it
 * cannot find. The root is itself a SmartRefreshLayout and doubles as the refreshLayout field.
 */
package com.velvirex.android.ltty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.widget.TabSelector;
import com.velvirex.android.ltty.R;

public final class EokBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout root;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabSelector tabSelector;

  private EokBinding(@NonNull SmartRefreshLayout root, @NonNull PlaceholderView placeholder,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TabSelector tabSelector) {
    this.root = root;
    this.placeholder = placeholder;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tabSelector = tabSelector;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static EokBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EokBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and adding the view by hand makes bind receive the layout's own root
    // rather than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.eok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EokBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ee;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Not looked up: the root view is the refresh layout, and this cast throws
      // ClassCastException if the layout root is another type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.t4d;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.t4f;
      TabSelector tabSelector = ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      // The root and refreshLayout fields end up holding the same object.
      return new EokBinding((SmartRefreshLayout) rootView, placeholder, refreshLayout, recyclerView,
          tabSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
