/*
 * Holds the views of the dialog that confirms giving an item: the receiver's avatar, name and
 * short ID, and cancel and confirm buttons. inflate builds the layout and passes its root to bind,
 * which resolves the six ids under that root and throws if any is missing, so each field is
 * non-null once an instance exists.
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

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout dialog_send_store_item_confirm: the receiver's card and the buttons.
 */
public final class DialogSendStoreItemConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutGiveTo;

  @NonNull
  public final NetworkImageView ivGiveToAvatar;

  @NonNull
  public final TextView tvGiveToName;

  @NonNull
  public final TextView tvGiveToShortId;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  private DialogSendStoreItemConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutGiveTo, @NonNull NetworkImageView ivGiveToAvatar,
      @NonNull TextView tvGiveToName, @NonNull TextView tvGiveToShortId,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.layoutGiveTo = layoutGiveTo;
    this.ivGiveToAvatar = ivGiveToAvatar;
    this.tvGiveToName = tvGiveToName;
    this.tvGiveToShortId = tvGiveToShortId;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendStoreItemConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root, which bind's LinearLayout cast
    // needs. Attaching happens only through addView, which requires parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_send_store_item_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendStoreItemConfirmBinding bind(@NonNull View rootView) {
    // btn_cancel and btn_confirm are the same id names as in dialog_send_store_good. The lookup
    // here starts from this rootView, so each binding gets the buttons of its own inflated layout.
    LinearLayout layoutGiveTo = ViewBindings.findChildViewById(rootView, R.id.layout_give_to);
    NetworkImageView ivGiveToAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_give_to_avatar);
    TextView tvGiveToName = ViewBindings.findChildViewById(rootView, R.id.tv_give_to_name);
    TextView tvGiveToShortId = ViewBindings.findChildViewById(rootView, R.id.tv_give_to_short_id);
    TextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
    TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
    // One null among the six fails the bind, and the message names the layout, so finding which id
    // is absent means checking dialog_send_store_item_confirm.
    if (layoutGiveTo == null || ivGiveToAvatar == null || tvGiveToName == null
        || tvGiveToShortId == null || btnCancel == null || btnConfirm == null) {
      throw new NullPointerException("Missing required view in dialog_send_store_item_confirm");
    }
    return new DialogSendStoreItemConfirmBinding((LinearLayout) rootView, layoutGiveTo,
        ivGiveToAvatar, tvGiveToName, tvGiveToShortId, btnCancel, btnConfirm);
  }
}
