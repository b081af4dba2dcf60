/*
 * Gives typed access to the send-gift dialog's close ImageView, send TextView, gift image, title
 * and value text. Its one inflate overload always takes a parent argument and passes the tree to
 * bind. bind fetches all five children first and then checks them together. The error names only
 * the layout, not which view is absent.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_send_gift_from_chat: the title, the gift's icon and price, the send and close buttons.
 */
public final class DialogSendGiftFromChatBinding implements ViewBinding {
  /**
   * Public, so callers can reach the root directly as well as through getRoot; both give the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final NetworkImageView ivGift;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  public DialogSendGiftFromChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnSend, @NonNull NetworkImageView ivGift, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.ivGift = ivGift;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent-less overload, callers without a container pass null and false. A true
   * attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static DialogSendGiftFromChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_send_gift_from_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendGiftFromChatBinding bind(@NonNull View rootView) {
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    TextView btnSend = ViewBindings.findChildViewById(rootView, R.id.btn_send);
    NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, R.id.iv_gift);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    TextView tvValue = ViewBindings.findChildViewById(rootView, R.id.tv_value);
    // All five lookups have already run, so there is no early exit. One missing view and several
    // missing views produce the same message.
    if (btnClose == null || btnSend == null || ivGift == null || tvTitle == null || tvValue == null) {
      throw new NullPointerException("Missing required view in dialog_send_gift_from_chat");
    }
    // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
    return new DialogSendGiftFromChatBinding((LinearLayout) rootView, btnClose, btnSend, ivGift, tvTitle, tvValue);
  }
}
