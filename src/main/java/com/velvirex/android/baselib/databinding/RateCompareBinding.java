/*
 * Binds a ConstraintLayout with left and right columns, each holding a title, a value and a
 * RateBarView, with an extra score TextView on the right. inflate builds the tree from its layout
 * resource and hands the root to bind. bind looks up seven children by ID and throws on the first
 * one missing, so every field of a returned binding is set.
 */
package com.velvirex.android.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.widget.RateBarView;

public final class RateCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RateBarView leftRateBar;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final RateBarView rightRateBar;

  @NonNull
  public final TextView rightScore;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView rightValue;

  /**
   * Arguments follow field order; five are TextViews, so passing leftValue where rightValue
   * belongs, for example, compiles without error.
   */
  private RateCompareBinding(@NonNull ConstraintLayout rootView, @NonNull RateBarView leftRateBar,
      @NonNull TextView leftTitle, @NonNull TextView leftValue, @NonNull RateBarView rightRateBar,
      @NonNull TextView rightScore, @NonNull TextView rightTitle, @NonNull TextView rightValue) {
    this.rootView = rootView;
    this.leftRateBar = leftRateBar;
    this.leftTitle = leftTitle;
    this.leftValue = leftValue;
    this.rightRateBar = rightRateBar;
    this.rightScore = rightScore;
    this.rightTitle = rightTitle;
    this.rightValue = rightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateCompareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root, which bind needs;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.kz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateCompareBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is p4, pg, pl, pp, pq, ps, pw; id keeps the one being searched, so if pq is
    // missing the exception names it even though p4 through pp exist.
    missingId: {
      id = R.id.p4;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.pg;
      TextView leftValue = ViewBindings.findChildViewById(rootView, id);
      if (leftValue == null) {
        break missingId;
      }

      id = R.id.pl;
      RateBarView leftRateBar = ViewBindings.findChildViewById(rootView, id);
      if (leftRateBar == null) {
        break missingId;
      }

      id = R.id.pp;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.pq;
      TextView rightValue = ViewBindings.findChildViewById(rootView, id);
      if (rightValue == null) {
        break missingId;
      }

      id = R.id.ps;
      TextView rightScore = ViewBindings.findChildViewById(rootView, id);
      if (rightScore == null) {
        break missingId;
      }

      id = R.id.pw;
      RateBarView rightRateBar = ViewBindings.findChildViewById(rootView, id);
      if (rightRateBar == null) {
        break missingId;
      }

      return new RateCompareBinding((ConstraintLayout) rootView, leftRateBar, leftTitle, leftValue,
          rightRateBar, rightScore, rightTitle, rightValue);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
