/*
 * Holds the views of the dialog for giving a store good to another user: two network images for
 * the good, an edit field for the receiver's ID, and cancel and confirm buttons. inflate builds
 * the layout and passes its root to bind, which resolves all five ids and throws if any is
 * missing. The private constructor leaves bind as the only way to get an instance.
 */
package com.lanlatix.weparty.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout dialog_send_store_good: the good's picture, the receiver's ID and the buttons.
 */
public final class DialogSendStoreGoodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivGiveToGood;

  @NonNull
  public final NetworkImageView ivGiveToGoodTheme;

  /**
   * Field where the receiver's ID is typed. The binding only exposes it and does no parsing or
   * checking of the text.
   */
  @NonNull
  public final EditText etUserId;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  private DialogSendStoreGoodBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView ivGiveToGood, @NonNull NetworkImageView ivGiveToGoodTheme,
      @NonNull EditText etUserId, @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.ivGiveToGood = ivGiveToGood;
    this.ivGiveToGoodTheme = ivGiveToGoodTheme;
    this.etUserId = etUserId;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendStoreGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root rather than parent, which bind needs for its
    // LinearLayout cast. addView then attaches it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_send_store_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendStoreGoodBinding bind(@NonNull View rootView) {
    NetworkImageView ivGiveToGood = ViewBindings.findChildViewById(rootView, R.id.iv_give_to_good);
    NetworkImageView ivGiveToGoodTheme = ViewBindings.findChildViewById(rootView, R.id.iv_give_to_good_theme);
    EditText etUserId = ViewBindings.findChildViewById(rootView, R.id.et_user_id);
    TextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
    TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
    // All five views are required: one missing id fails the whole bind with a message naming the
    // layout, not the view.
    if (ivGiveToGood == null || ivGiveToGoodTheme == null || etUserId == null || btnCancel == null
        || btnConfirm == null) {
      throw new NullPointerException("Missing required view in dialog_send_store_good");
    }
    return new DialogSendStoreGoodBinding((LinearLayout) rootView, ivGiveToGood, ivGiveToGoodTheme,
        etUserId, btnCancel, btnConfirm);
  }
}
