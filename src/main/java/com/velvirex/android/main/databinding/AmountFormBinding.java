/*
 * View binding for a ConstraintLayout-rooted form that holds icons, text views, two AmountView
 * widgets, an EditText, two plain views and a PlaceholderView. Callers either inflate the layout
 * through inflate, which hands the new root to bind, or pass an existing root to bind directly.
 * bind looks up each child by id in a fixed order. Only when every child is found does it build
 * the binding through the private constructor; otherwise it throws on the first missing id. The
 * public final fields then give direct typed access to those views.
 */
package com.velvirex.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.main.R;
import com.velvirex.android.main.widget.AmountView;
import com.velvirex.android.widget.PowerTextView;

/**
 * Instances come only from bind, so every field is non-null once an instance exists.
 */
public final class AmountFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final PowerTextView priceText;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AmountView firstAmountView;

  @NonNull
  public final AmountView secondAmountView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final PowerTextView badgeText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final PlaceholderView placeholderView;

  /**
   * Only stores references. The argument order must match the call at the end of bind, because
   * many parameters share the TextView type and a swap would still compile.
   */
  private AmountFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconLeft,
      @NonNull PowerTextView priceText, @NonNull ImageView iconRight, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull AmountView firstAmountView, @NonNull AmountView secondAmountView,
      @NonNull TextView detailText, @NonNull TextView noteText, @NonNull TextView balanceText,
      @NonNull EditText inputEdit, @NonNull TextView unitText, @NonNull View divider,
      @NonNull TextView actionText, @NonNull View separator, @NonNull TextView footerText,
      @NonNull TextView extraText, @NonNull ImageView trailingIcon, @NonNull PowerTextView badgeText,
      @NonNull TextView captionText, @NonNull PlaceholderView placeholderView) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.priceText = priceText;
    this.iconRight = iconRight;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.firstAmountView = firstAmountView;
    this.secondAmountView = secondAmountView;
    this.detailText = detailText;
    this.noteText = noteText;
    this.balanceText = balanceText;
    this.inputEdit = inputEdit;
    this.unitText = unitText;
    this.divider = divider;
    this.actionText = actionText;
    this.separator = separator;
    this.footerText = footerText;
    this.extraText = extraText;
    this.trailingIcon = trailingIcon;
    this.badgeText = badgeText;
    this.captionText = captionText;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static AmountFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params while
    // still returning the layout root itself; attachment, if asked for, is done by hand next.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.di, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that failed.
    // For example, if the views for e16 and e2c exist but ev0 does not, the block exits with id =
    // R.id.ev0 and later ids are never checked.
    missingId: {
      id = R.id.e16;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view found under this id but of another class throws ClassCastException instead of the
      // missing-view error.
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.e2c;
      PowerTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.ev0;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.ev3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ev5;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.ev7;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.ev8;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.ev9;
      AmountView firstAmountView = ViewBindings.findChildViewById(rootView, id);
      if (firstAmountView == null) {
        break missingId;
      }

      id = R.id.eva;
      AmountView secondAmountView = ViewBindings.findChildViewById(rootView, id);
      if (secondAmountView == null) {
        break missingId;
      }

      id = R.id.evb;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.evd;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.eve;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.evf;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.evh;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.evi;
      // divider and separator are plain View, so only their presence is checked, not their class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.evj;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.evm;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.evu;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.evx;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.evy;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.ly;
      PowerTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.px;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.r5;
      // placeholderView is the last required child, so passing this check means all 23 lookups
      // succeeded.
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails here
      // with ClassCastException even after every child was found.
      return new AmountFormBinding((ConstraintLayout) rootView, iconLeft, priceText, iconRight, titleText,
          subtitleText, labelText, hintText, firstAmountView, secondAmountView, detailText,
          noteText, balanceText, inputEdit, unitText, divider, actionText, separator, footerText,
          extraText, trailingIcon, badgeText, captionText, placeholderView);
    }
    // Reached only through a break. getResourceName turns the numeric id held in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; other missing views stay unreported until this one
    // is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
