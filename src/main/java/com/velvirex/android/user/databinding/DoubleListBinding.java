/*
 * Inflates layout R.layout.epe, or takes an already inflated view, and gathers six child views of
 * a RelativeLayout root into final fields for direct access. Both inflate overloads funnel into
 * bind, which does every lookup, so a binding exists only once all six views have been found.
 */
package com.velvirex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.user.R;

public final class DoubleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final ImageView imageView;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private DoubleListBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView,
      @NonNull PlaceholderView placeholderView, @NonNull RecyclerView firstRecyclerView,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView secondRecyclerView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.placeholderView = placeholderView;
    this.firstRecyclerView = firstRecyclerView;
    this.linearLayout = linearLayout;
    this.secondRecyclerView = secondRecyclerView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent without adding the view, and it returns the inflated root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.epe, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleListBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block to report its ID.
    int id;
    // Lookups run in declared order and stop at the first missing view; for example, if R.id.ov
    // and R.id.r5 resolve but R.id.tm3 does not, id still holds R.id.tm3 at the break, so the
    // error names that ID and the last three lookups never run.
    missingId: {
      id = R.id.ov;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.r5;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.tm3;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.tm4;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tmm;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.ty8;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DoubleListBinding((RelativeLayout) rootView, textView, placeholderView,
          firstRecyclerView, linearLayout, secondRecyclerView, imageView);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
