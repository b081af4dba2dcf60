/*
 * View binding for the free gift feedback dialog's layout, a send button, an image and a title
 * under a LinearLayout root. Unlike the other bindings, its constructor and root are public, it
 * has no inflater-only variant, and its layout ids come from the app's R rather than the room's.
 */
package com.lanlatix.weparty.room.databinding;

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
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_free_gift_feedback: the receiver's avatar, the title with the gift icon and the send button.
 */
public final class DialogFreeGiftFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final NetworkImageView ivSend;

  @NonNull
  public final TextView tvTitle;

  /**
   * A public constructor lets a caller build the binding from views it already has, without
   * inflating or calling bind.
   */
  public DialogFreeGiftFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSend,
      @NonNull NetworkImageView ivSend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.ivSend = ivSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeGiftFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added later if asked, so bind works on the layout's
    // own root.
    View root = inflater.inflate(R.layout.dialog_free_gift_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeGiftFeedbackBinding bind(@NonNull View rootView) {
    // All three views are looked up before any check, so one missing view does not stop the others
    // from being searched.
    TextView btnSend = ViewBindings.findChildViewById(rootView, R.id.btn_send);
    NetworkImageView ivSend = ViewBindings.findChildViewById(rootView, R.id.iv_send);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    // The exception names only the layout, not which of the three views was missing.
    if (btnSend == null || ivSend == null || tvTitle == null) {
      throw new NullPointerException("Missing required view in dialog_free_gift_feedback");
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new DialogFreeGiftFeedbackBinding((LinearLayout) rootView, btnSend, ivSend, tvTitle);
  }
}
