/*
 * Inflates layout R.layout.epr, or binds an existing view, and collects a FrameLayout, a
 * LinearLayout and a CommonTitleBar under a FrameLayout root, using the same three IDs that
 * FirstTitledFrameBinding checks. inflate creates only the root view and bind does every lookup,
 * so an instance is built only when all three views exist.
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

public final class SecondTitledFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  private SecondTitledFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout linearLayout, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondTitledFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondTitledFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.epr, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondTitledFrameBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block to report its ID.
    int id;
    // On the first null lookup id still holds that ID; for instance, if R.id.e1f is found but
    // R.id.eoa is not, the exception names R.id.eoa and R.id.rm is not checked.
    missingId: {
      id = R.id.e1f;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.eoa;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rm;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new SecondTitledFrameBinding((FrameLayout) rootView, frameLayout, linearLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
