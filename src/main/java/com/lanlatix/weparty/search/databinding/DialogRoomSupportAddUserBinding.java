/*
 * Inflates or binds layout dialog_room_support_add_user and keeps its LinearLayout root with seven
 * child views: a mask, the search field and its hint, clear and search buttons, the user list and
 * an empty/error view. The constructor is private, so instances come only from bind or the inflate
 * overloads that call it. bind looks the views up one by one in a fixed order, and the first one
 * absent aborts the whole binding.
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
 * Typed holder for layout dialog_room_support_add_user: its root and the views the code looks up by id.
 */
public final class DialogRoomSupportAddUserBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View maskView;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.ImageView btnClear;

  @NonNull
  public final android.widget.TextView btnSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvUsers;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.CommonEmptyErrorView emptyView;

  private DialogRoomSupportAddUserBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View maskView, @NonNull android.widget.EditText etSearch, @NonNull android.widget.TextView tvHint, @NonNull android.widget.ImageView btnClear, @NonNull android.widget.TextView btnSearch, @NonNull androidx.recyclerview.widget.RecyclerView rvUsers, @NonNull com.lanlatix.frame.commonui.widget.CommonEmptyErrorView emptyView) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.etSearch = etSearch;
    this.tvHint = tvHint;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.rvUsers = rvUsers;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomSupportAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomSupportAddUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only by the explicit addView below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_room_support_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomSupportAddUserBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed; if
    // rv_users is absent, the message names rv_users even though the five earlier views were
    // found.
    int id;
    // missingId labels a plain block, not a loop: each break jumps past its end straight to the
    // throw, and only the return inside the block avoids it.
    missingId: {
      id = R.id.mask_view;
      android.view.View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.et_search;
      android.widget.EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      android.widget.TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      android.widget.ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_search;
      android.widget.TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.rv_users;
      androidx.recyclerview.widget.RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.empty_view;
      com.lanlatix.frame.commonui.widget.CommonEmptyErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their view; the cast requires the layout's root
      // to be a LinearLayout.
      return new DialogRoomSupportAddUserBinding((android.widget.LinearLayout) rootView, maskView, etSearch, tvHint, btnClear, btnSearch, rvUsers, emptyView);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
