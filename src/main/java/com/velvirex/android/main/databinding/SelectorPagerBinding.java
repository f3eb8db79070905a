/*
 * View binding for a LinearLayout holding an UnScrollViewPager and a Selector. inflate creates the
 * layout and passes its root to bind. bind finds the pager, then the selector, by id and builds
 * the binding, or throws, naming the first one that is missing.
 */
package com.velvirex.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.baselib.widget.UnScrollViewPager;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.main.R;

public final class SelectorPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnScrollViewPager pager;

  @NonNull
  public final Selector selector;

  private SelectorPagerBinding(@NonNull LinearLayout rootView, @NonNull UnScrollViewPager pager,
      @NonNull Selector selector) {
    this.rootView = rootView;
    this.pager = pager;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, supplies layout params to the returned root. parent must be non-null
    // when attachToParent is true, because the root is added to it by hand.
    View root = inflater.inflate(R.layout.dj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If the pager at e25 is missing, id stays R.id.e25 and the selector is never looked up.
    missingId: {
      id = R.id.e25;
      UnScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.e2x;
      Selector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another class throws ClassCastException
      // here.
      return new SelectorPagerBinding((LinearLayout) rootView, pager, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
