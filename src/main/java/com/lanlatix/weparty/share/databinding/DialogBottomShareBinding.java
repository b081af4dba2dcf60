/*
 * Holds the bottom share dialog's views from dialog_bottom_share: a BigSupport frame with its
 * invite reward image, a close button, a title tip and the channel list. inflate builds the tree
 * and passes its root to bind. bind looks up all five children and throws when any one is missing.
 */
package com.lanlatix.weparty.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_bottom_share.
 */
public final class DialogBottomShareBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root directly as well as through getRoot.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout clBigSupport;

  @NonNull
  public final android.widget.ImageView ivInviteReward;

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.TextView tvTitleTips;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  private DialogBottomShareBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout clBigSupport, @NonNull android.widget.ImageView ivInviteReward, @NonNull android.widget.ImageView btnClose, @NonNull android.widget.TextView tvTitleTips, @NonNull androidx.recyclerview.widget.RecyclerView rvList) {
    this.rootView = rootView;
    this.clBigSupport = clBigSupport;
    this.ivInviteReward = ivInviteReward;
    this.btnClose = btnClose;
    this.tvTitleTips = tvTitleTips;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument inflate, so callers pass a parent or null. attachToParent true needs
   * a non-null parent.
   */
  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShareBinding bind(@NonNull View rootView) {
    // All five lookups run before the single null check below.
    android.widget.FrameLayout clBigSupport = ViewBindings.findChildViewById(rootView, R.id.cl_big_support);
    android.widget.ImageView ivInviteReward = ViewBindings.findChildViewById(rootView, R.id.iv_invite_reward);
    android.widget.ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    android.widget.TextView tvTitleTips = ViewBindings.findChildViewById(rootView, R.id.tv_title_tips);
    androidx.recyclerview.widget.RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rv_list);
    if (clBigSupport == null || ivInviteReward == null || btnClose == null || tvTitleTips == null || rvList == null) {
      // The message names only the layout, not which of the five ids was missing. Finding the
      // failure means checking each id against the layout.
      throw new NullPointerException("Missing required view in dialog_bottom_share");
    }
    // The cast needs a LinearLayout root and throws ClassCastException otherwise.
    return new DialogBottomShareBinding((android.widget.LinearLayout) rootView, clBigSupport, ivInviteReward, btnClose, tvTitleTips, rvList);
  }
}
