/*
 * View binding for the guard treasure invite dialog's layout: a LinearLayout root holding close
 * and clear buttons, the online-user text, the search bar with its input field, and the members
 * list. Inflating always goes through bind, which looks up the six views in order. The first one
 * missing stops the lookup with an exception naming it, so a binding exists only when every view
 * was found.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout dialog_guard_treasure_invite_member.
 */
public final class DialogBrileLioInviteMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvOnlineUser;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final RecyclerView rvMembers;

  private DialogBrileLioInviteMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvOnlineUser, @NonNull LinearLayout searchLayout, @NonNull EditText etSearch, @NonNull ImageView btnClear, @NonNull RecyclerView rvMembers) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvOnlineUser = tvOnlineUser;
    this.searchLayout = searchLayout;
    this.etSearch = etSearch;
    this.btnClear = btnClear;
    this.rvMembers = rvMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrileLioInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrileLioInviteMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent afterwards, so bind always starts
    // from the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_guard_treasure_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrileLioInviteMemberBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and only the first missing view is reported, even if
    // several are absent.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.tv_online_user;
      TextView tvOnlineUser = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineUser == null) {
        break missingId;
      }
      id = R.id.search_layout;
      // The search bar is looked up as a view of its own, apart from the input and clear button it
      // holds.
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }
      id = R.id.rv_members;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }
      // This cast holds only while the layout's root is a LinearLayout.
      return new DialogBrileLioInviteMemberBinding((LinearLayout) rootView, btnClose, tvOnlineUser, searchLayout, etSearch, btnClear, rvMembers);
    }
    // id still holds the view whose lookup failed; its resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

