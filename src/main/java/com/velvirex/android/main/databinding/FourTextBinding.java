/*
 * View binding for a ConstraintLayout holding four TextViews. inflate creates the layout and
 * passes its root to bind. bind finds the four children by id in order and either builds the
 * binding or throws, naming the first missing id. Only the three-argument inflate is offered, so
 * callers pass a parent and an attach flag.
 */
package com.velvirex.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.main.R;

public final class FourTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  private FourTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView valueText, @NonNull TextView subtitleText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, supplies layout params while the layout root is returned. With
    // attachToParent true, parent must be non-null because the root is added to it by hand.
    View root = inflater.inflate(R.layout.f4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if eme and emi are found but emy is absent, the block exits with id = R.id.emy
    // and esl is never looked up.
    missingId: {
      id = R.id.eme;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.emi;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.emy;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.esl;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new FourTextBinding((ConstraintLayout) rootView, titleText, valueText, subtitleText,
          actionText);
    }
    // Reached only by a break, so the message names that single id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
