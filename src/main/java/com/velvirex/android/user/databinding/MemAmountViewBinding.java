/*
 * Binds the mem_amount_view layout by finding three required children under a ConstraintLayout
 * root: the icon ImageView and the amount and unit TextViews. inflate always inflates detached,
 * adds the view to parent itself only when asked, and then hands it to bind. bind looks the
 * children up in a fixed order and stops at the first one missing.
 */
package com.velvirex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.user.R;

/**
 * Views of layout mem_amount_view: an amount with its icon and unit.
 */
public final class MemAmountViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvUnit;

  private MemAmountViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivIcon, @NonNull TextView tvAmount, @NonNull TextView tvUnit) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.tvAmount = tvAmount;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MemAmountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemAmountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the ConstraintLayout itself rather than parent. As a
    // result, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mem_amount_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemAmountViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // absent child. For example, with tv_amount missing, the error names tv_amount and tv_unit is
    // never looked up.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new MemAmountViewBinding((ConstraintLayout) rootView, ivIcon, tvAmount, tvUnit);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
