/*
 * View binding for a ConstraintLayout screen with two SelectorView widgets, a Selector, a
 * RecyclerView, a SmartRefreshLayout, two divider views and a PlaceholderView. inflate creates the
 * layout and hands the root to bind, which looks up all eight children by id in a fixed order.
 * Only when each is found does it build the binding; otherwise it throws, naming the first missing
 * id.
 */
package com.velvirex.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.SelectorView;
import com.velvirex.android.main.R;

public final class SelectorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectorView selectorTop;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final SelectorView selectorBottom;

  @NonNull
  public final Selector selector;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final PlaceholderView placeholderView;

  /**
   * Unlike in RefreshListBinding, the refresh layout here is a child found by id, not the root
   * itself.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Several parameters share the View or SelectorView type, so the argument order in bind must
   * match this signature; a swap would still compile.
   */
  private SelectorListBinding(@NonNull ConstraintLayout rootView, @NonNull SelectorView selectorTop,
      @NonNull View dividerTop, @NonNull SelectorView selectorBottom, @NonNull Selector selector,
      @NonNull RecyclerView recyclerView, @NonNull View dividerBottom,
      @NonNull PlaceholderView placeholderView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.selectorTop = selectorTop;
    this.dividerTop = dividerTop;
    this.selectorBottom = selectorBottom;
    this.selector = selector;
    this.recyclerView = recyclerView;
    this.dividerBottom = dividerBottom;
    this.placeholderView = placeholderView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params while
    // returning the root itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.df, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, with every view present except the one at qz, lookups run from e21 through e2z,
    // the break leaves id = R.id.qz, and r5 and r8 are never checked.
    missingId: {
      id = R.id.e21;
      SelectorView selectorTop = ViewBindings.findChildViewById(rootView, id);
      if (selectorTop == null) {
        break missingId;
      }

      id = R.id.e2n;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.e2r;
      SelectorView selectorBottom = ViewBindings.findChildViewById(rootView, id);
      if (selectorBottom == null) {
        break missingId;
      }

      id = R.id.e2v;
      Selector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.e2z;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.qz;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.r5;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.r8;
      // The generic lookup casts to SmartRefreshLayout on assignment, so a view of another class
      // under r8 throws ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new SelectorListBinding((ConstraintLayout) rootView, selectorTop, dividerTop, selectorBottom,
          selector, recyclerView, dividerBottom, placeholderView, refreshLayout);
    }
    // Reached only by a break; the message carries the full resource name of that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
