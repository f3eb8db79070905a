/*
 * Inflates layout R.layout.epp, or binds an existing view, and exposes a FrameLayout and a
 * CommonTitleBar beneath a LinearLayout root. inflate only creates the root, and bind performs
 * both lookups, returning a binding only when both views are present.
 */
package com.velvirex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;

public final class TitledContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  private TitledContainerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays detached and keeps no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitledContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; attaching, when requested, is done
    // just below.
    View root = inflater.inflate(R.layout.epp, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledContainerBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block to report its ID.
    int id;
    // If R.id.e1f is missing, id still holds it at the break, the exception names R.id.e1f, and
    // R.id.rm is never looked up.
    missingId: {
      id = R.id.e1f;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.rm;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TitledContainerBinding((LinearLayout) rootView, frameLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
