/*
 * Binds the fragment_treasure_history layout, a FrameLayout root with a SmartRefreshLayout and a
 * RecyclerView, both required. The inflate overloads create the view tree and pass it to bind,
 * which finds refresh_layout and then rv_history and throws naming whichever is missing first.
 */
package com.lanlatix.weparty.brilelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.brilelio.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout fragment_treasure_history.
 */
public final class FragmentTreasureHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHistory;

  private FragmentTreasureHistoryBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTreasureHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTreasureHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params at inflate time; the optional addView attaches, and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.fragment_treasure_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTreasureHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup so that after a break it holds the missing one; if
    // refresh_layout is absent, rv_history is never searched.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }
      // Both views were found; the cast requires the root to be a FrameLayout.
      return new FragmentTreasureHistoryBinding((FrameLayout) rootView, refreshLayout, rvHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
