/*
 * Inflates layout R.layout.epi, or binds an existing view, and exposes six children of a
 * LinearLayoutCompat root: a TextView, a TabSelector, two RecyclerViews, a PlaceholderView and a
 * MyHorizontalScrollView. inflate produces only the root and hands it to bind, which runs all
 * lookups and creates the binding only when each one succeeds; the final fields then refer to
 * views inside that one inflated tree.
 */
package com.velvirex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.widget.MyHorizontalScrollView;
import com.velvirex.android.common.widget.TabSelector;
import com.velvirex.android.user.R;

public final class TabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TabSelector tabSelector;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final MyHorizontalScrollView horizontalScrollView;

  private TabListBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView textView,
      @NonNull TabSelector tabSelector, @NonNull RecyclerView firstRecyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull PlaceholderView placeholderView,
      @NonNull MyHorizontalScrollView horizontalScrollView) {
    this.rootView = rootView;
    this.textView = textView;
    this.tabSelector = tabSelector;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.placeholderView = placeholderView;
    this.horizontalScrollView = horizontalScrollView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TabListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root that bind expects; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.epi, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabListBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block to report its ID.
    int id;
    // Lookups follow field order and stop at the first miss; for example, if R.id.e2q and R.id.k
    // are found but R.id.thu is not, id holds R.id.thu at the break, the error names it, and the
    // remaining three lookups never run.
    missingId: {
      id = R.id.e2q;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.k;
      TabSelector tabSelector = ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.thu;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.ty5;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.ty9;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.tyx;
      MyHorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat makes this cast throw ClassCastException.
      return new TabListBinding((LinearLayoutCompat) rootView, textView, tabSelector,
          firstRecyclerView, secondRecyclerView, placeholderView, horizontalScrollView);
    }
    // Resolves the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
