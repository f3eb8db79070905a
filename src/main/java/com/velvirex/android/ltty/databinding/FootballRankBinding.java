/*
 * Binds the views of the football_rank layout. Both inflate overloads inflate the layout, add it
 * to the parent only when asked, and hand the root to bind. bind treats the root as the refresh
 * layout, so getRoot and refreshLayout are the same object. It then looks up the list and the
 * placeholder by id, and throws NullPointerException naming the first id it cannot find.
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
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.ltty.R;

/**
 * Views of layout football_rank: the refresh layout (also the root) around the ranking list, and
 * the placeholder shown while loading or empty.
 */
public final class FootballRankBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout root;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PlaceholderView placeholderView;

  private FootballRankBinding(@NonNull SmartRefreshLayout root,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull PlaceholderView placeholderView) {
    this.root = root;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FootballRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootballRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs; it is
    // then added by hand. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.football_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootballRankBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break out of this block names in the message
    // exactly the view that was missing.
    missingId: {
      // The root must itself be a SmartRefreshLayout; any other root type fails with
      // ClassCastException here, not with the missing-id message.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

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

      return new FootballRankBinding((SmartRefreshLayout) rootView, refreshLayout, recyclerView,
          placeholderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
