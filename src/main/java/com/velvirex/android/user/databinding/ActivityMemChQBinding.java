/*
 * Binds the views of the activity_mem_ch_q layout into typed fields. inflate inflates the layout
 * without attaching it, adds it to the parent if asked, then passes the root to bind. bind looks
 * up each required child by id in a fixed order and builds the binding only if all are found;
 * otherwise it throws, naming the first missing id. The root must be a LinearLayout, since bind
 * casts it.
 */
package com.velvirex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.user.R;

/**
 * Views of layout activity_mem_ch_q: the back button, the level picture, value and detail button, the level gallery and the list of benefits.
 */
public final class ActivityMemChQBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final TextView levelValueText;

  @NonNull
  public final TextView levelDetailButton;

  @NonNull
  public final RecyclerView galleryView;

  @NonNull
  public final RecyclerView benefitList;

  private ActivityMemChQBinding(@NonNull LinearLayout root, @NonNull ImageView backButton, @NonNull ImageView levelImage, @NonNull TextView levelValueText, @NonNull TextView levelDetailButton, @NonNull RecyclerView galleryView, @NonNull RecyclerView benefitList) {
    this.root = root;
    this.backButton = backButton;
    this.levelImage = levelImage;
    this.levelValueText = levelValueText;
    this.levelDetailButton = levelDetailButton;
    this.galleryView = galleryView;
    this.benefitList = benefitList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMemChQBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemChQBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the attach happens below only when asked; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mem_ch_q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemChQBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path, skipping the constructor
    // call.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.level_image;
      ImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }

      id = R.id.level_value_text;
      TextView levelValueText = ViewBindings.findChildViewById(rootView, id);
      if (levelValueText == null) {
        break missingId;
      }

      id = R.id.level_detail_button;
      TextView levelDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (levelDetailButton == null) {
        break missingId;
      }

      id = R.id.gallery_view;
      RecyclerView galleryView = ViewBindings.findChildViewById(rootView, id);
      if (galleryView == null) {
        break missingId;
      }

      id = R.id.benefit_list;
      RecyclerView benefitList = ViewBindings.findChildViewById(rootView, id);
      if (benefitList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout.
      return new ActivityMemChQBinding((LinearLayout) rootView, backButton, levelImage, levelValueText, levelDetailButton, galleryView, benefitList);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
