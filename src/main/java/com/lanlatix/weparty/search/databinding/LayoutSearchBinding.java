/*
 * Holds the search views from layout_search: back and search buttons, the query field, a tip line,
 * the results list and an empty or error view. It comes either from its own inflate or through
 * DialogSearchBinding, which binds it onto the included search_layout view. bind resolves all six
 * children in a fixed order and throws naming the first missing id, so a returned binding has each
 * field set.
 */
package com.lanlatix.weparty.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout layout_search: its root and the views the code looks up by id.
 */
public final class LayoutSearchBinding implements ViewBinding {
  /**
   * Private, unlike the public view fields; callers reach the root through getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnBack;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.TextView btnSearch;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvResults;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.CommonEmptyErrorView emptyView;

  private LayoutSearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnBack, @NonNull android.widget.EditText etSearch, @NonNull android.widget.TextView btnSearch, @NonNull android.widget.TextView tvTip, @NonNull androidx.recyclerview.widget.RecyclerView rvResults, @NonNull com.lanlatix.frame.commonui.widget.CommonEmptyErrorView emptyView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.btnSearch = btnSearch;
    this.tvTip = tvTip;
    this.rvResults = rvResults;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the inflater uses parent only for
    // layout params. A true flag with a null parent is not allowed.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw,
    // with id still holding the id that failed. For example, with et_search and empty_view both
    // missing, et_search is reported.
    missingId: {
      id = R.id.btn_back;
      android.widget.TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.et_search;
      android.widget.EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.btn_search;
      android.widget.TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      android.widget.TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.rv_results;
      androidx.recyclerview.widget.RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.empty_view;
      com.lanlatix.frame.commonui.widget.CommonEmptyErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout. A different root type throws
      // ClassCastException here, even after all six lookups succeeded.
      return new LayoutSearchBinding((android.widget.LinearLayout) rootView, btnBack, etSearch, btnSearch, tvTip, rvResults, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
