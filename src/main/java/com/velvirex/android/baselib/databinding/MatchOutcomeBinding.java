/*
 * Binds a ConstraintLayout with a home side and an away side, each with an icon, a name and a
 * MatchOutcomeChart, plus a score TextView. inflate creates the tree from its layout resource and
 * passes the root to bind. bind resolves seven children by ID in a fixed order and stops at the
 * first one that is absent. The root is cast to ConstraintLayout and stored twice, as rootView and
 * as awayLayout, so every field of a returned binding is set.
 */
package com.velvirex.android.baselib.databinding;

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

import com.velvirex.android.baselib.R;
import com.velvirex.android.widget.MatchOutcomeChart;

public final class MatchOutcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MatchOutcomeChart awayChart;

  @NonNull
  public final ImageView awayIcon;

  /**
   * Same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout awayLayout;

  @NonNull
  public final TextView awayName;

  @NonNull
  public final MatchOutcomeChart homeChart;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeName;

  @NonNull
  public final TextView scoreText;

  /**
   * Parameters follow alphabetical field order, not bind's lookup order; several share a type
   * (three TextViews, two ImageViews, two charts), so swapped arguments still compile.
   */
  private MatchOutcomeBinding(@NonNull ConstraintLayout rootView, @NonNull MatchOutcomeChart awayChart,
      @NonNull ImageView awayIcon, @NonNull ConstraintLayout awayLayout,
      @NonNull TextView awayName, @NonNull MatchOutcomeChart homeChart,
      @NonNull ImageView homeIcon, @NonNull TextView homeName, @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.awayChart = awayChart;
    this.awayIcon = awayIcon;
    this.awayLayout = awayLayout;
    this.awayName = awayName;
    this.homeChart = homeChart;
    this.homeIcon = homeIcon;
    this.homeName = homeName;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchOutcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so it returns the new root rather than the parent; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.kr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchOutcomeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so breaking out leaves the missing ID; if p9 is absent, the
    // message names R.id.p9 even though p0, p5 and p7 were found.
    missingId: {
      id = R.id.p0;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.p5;
      TextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      id = R.id.p7;
      MatchOutcomeChart homeChart = ViewBindings.findChildViewById(rootView, id);
      if (homeChart == null) {
        break missingId;
      }

      // The root layout itself is exposed as a field as well
      ConstraintLayout awayLayout = (ConstraintLayout) rootView;

      id = R.id.p9;
      TextView awayName = ViewBindings.findChildViewById(rootView, id);
      if (awayName == null) {
        break missingId;
      }

      id = R.id.pa;
      ImageView awayIcon = ViewBindings.findChildViewById(rootView, id);
      if (awayIcon == null) {
        break missingId;
      }

      id = R.id.pu;
      MatchOutcomeChart awayChart = ViewBindings.findChildViewById(rootView, id);
      if (awayChart == null) {
        break missingId;
      }

      id = R.id.px;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all seven
      // children were found.
      return new MatchOutcomeBinding((ConstraintLayout) rootView, awayChart, awayIcon, awayLayout, awayName,
          homeChart, homeIcon, homeName, scoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
