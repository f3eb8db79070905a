/*
 * Inflates layout R.layout.epn, or binds an existing view, and exposes eight children of a
 * LinearLayout root: a PlaceholderView, a SmartRefreshLayout, a CommonTitleBar, a RecyclerView and
 * four TextViews. Both inflate overloads end in bind, which performs every lookup and builds the
 * binding only after all eight succeed; the final fields then point into that single inflated
 * tree. Several IDs, such as R.id.ee, R.id.r8 and R.id.thu, are also looked up by other bindings
 * in this package.
 */
package com.velvirex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;

public final class TitledRefreshListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final RecyclerView recyclerView;

  private TitledRefreshListBinding(@NonNull LinearLayout rootView,
      @NonNull PlaceholderView placeholderView, @NonNull TextView firstTextView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull CommonTitleBar titleBar,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.firstTextView = firstTextView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitledRefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the inflated root, which bind needs,
    // while the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.epn, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledRefreshListBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block to report its ID.
    int id;
    // The eight lookups stop at the first null; for example, if the first four resolve but R.id.s
    // does not, id holds R.id.s at the break, the exception names it, and the lookups of R.id.th0,
    // R.id.tha and R.id.thu are skipped.
    missingId: {
      id = R.id.ee;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.lq;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.r8;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rm;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.s;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.th0;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.tha;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.thu;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TitledRefreshListBinding((LinearLayout) rootView, placeholderView, firstTextView,
          refreshLayout, titleBar, secondTextView, thirdTextView, fourthTextView, recyclerView);
    }
    // The numeric id is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
