/*
 * Holds typed references to the views of R.layout.e2m: a LinearLayout root and six required
 * children. inflate builds the view tree and hands its root to bind. bind checks each id in turn
 * and throws on the first absent one, so a built instance never has a null field. contentLayout is
 * the root object itself, not a child.
 */
package com.velvirex.android.ltty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.ltty.R;

public final class E2mBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private E2mBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView secondImageView, @NonNull TextView textView,
      @NonNull PlaceholderView placeholderView, @NonNull LinearLayout contentLayout,
      @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.textView = textView;
    this.placeholderView = placeholderView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static E2mBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E2mBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent, so bind receives the right view. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.e2m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E2mBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being tried. After a null lookup, the break leaves the failing id in
    // place for the message, so any new lookup must set id first.
    missingId: {
      id = R.id.efk;
      // A view found under this id but of another class fails this typed assignment with
      // ClassCastException instead of reaching the missing-view path.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ov;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tqc;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.tsb;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs before tsj and w6 are checked. A root that is not a LinearLayout therefore
      // throws ClassCastException before either of those could be reported missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tsj;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.w6;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      return new E2mBinding((LinearLayout) rootView, imageView, secondImageView, textView,
          placeholderView, contentLayout, tabLayout, viewPager);
    }
    // Example: with ov absent, imageView was found, id equals R.id.ov here, and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
