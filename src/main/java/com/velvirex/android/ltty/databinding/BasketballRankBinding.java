/*
 * Binds the basketball ranking layout, whose root is itself the SmartRefreshLayout, to typed
 * fields. inflate creates the view unattached, adds it to the parent if asked, and passes it to
 * bind. bind casts the root, then checks the tab selector, the list and the placeholder by id in
 * that order, and throws with the name of the first one missing.
 */
package com.velvirex.android.ltty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.BasketRankingTabAdapter;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.widget.TabSelector;
import com.velvirex.android.ltty.R;

/**
 * Views of layout basketball_rank: the refresh layout (also the root) around the conference tabs
 * and the ranking list, and the placeholder shown while loading or empty.
 */
public final class BasketballRankBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout root;

  /**
   * Same object as root: bind casts rootView once for each field, so both point at the one
   * SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The type argument cannot be checked when the view is looked up, which is why bind carries the
   * unchecked suppression.
   */
  @NonNull
  public final TabSelector<BasketRankingTabAdapter.TabBean> tabSelector;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PlaceholderView placeholderView;

  private BasketballRankBinding(@NonNull SmartRefreshLayout root,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabSelector<BasketRankingTabAdapter.TabBean> tabSelector,
      @NonNull RecyclerView recyclerView, @NonNull PlaceholderView placeholderView) {
    this.root = root;
    this.refreshLayout = refreshLayout;
    this.tabSelector = tabSelector;
    this.recyclerView = recyclerView;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static BasketballRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketballRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when requested, so a null parent is allowed only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.basketball_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BasketballRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup for the refresh layout because the root view is that layout; this cast
      // throws ClassCastException if the layout's root changes type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tab_selector;
      // The TabBean type argument is not checked at runtime, so this assignment cannot fail on it.
      TabSelector<BasketRankingTabAdapter.TabBean> tabSelector = ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      return new BasketballRankBinding((SmartRefreshLayout) rootView, refreshLayout, tabSelector,
          recyclerView, placeholderView);
    }
    // id still holds the last id tried, which is the one whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
