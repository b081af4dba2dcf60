/*
 * Holds the views of the buy-success dialog so callers reach them as fields instead of looking
 * them up. inflate builds the layout and hands its root to bind. bind finds the hint and both
 * buttons by id and fails at once if any is absent. The constructor is private, so every instance
 * comes from bind.
 */
package com.lanlatix.weparty.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.store.R;

/**
 * Binding for layout dialog_buy_success: the use hint, close and use.
 */
public final class DialogBuySuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvUseHint;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnUse;

  private DialogBuySuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUseHint,
      @NonNull TextView btnClose, @NonNull TextView btnUse) {
    this.rootView = rootView;
    this.tvUseHint = tvUseHint;
    this.btnClose = btnClose;
    this.btnUse = btnUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind casts to
    // LinearLayout, and attaching is left to addView just below. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_buy_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuySuccessBinding bind(@NonNull View rootView) {
    TextView tvUseHint = ViewBindings.findChildViewById(rootView, R.id.tv_use_hint);
    TextView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    TextView btnUse = ViewBindings.findChildViewById(rootView, R.id.btn_use);
    // A single missing view fails the whole bind, and the message names the layout, not the id.
    if (tvUseHint == null || btnClose == null || btnUse == null) {
      throw new NullPointerException("Missing required view in dialog_buy_success");
    }
    return new DialogBuySuccessBinding((LinearLayout) rootView, tvUseHint, btnClose, btnUse);
  }
}
