/*
 * View binding for dialog_grab_red_packet: a LinearLayout root with a close button, avatar, name,
 * a grab section and a complete section, each holding text buttons. inflate hands the inflated
 * view to bind, which checks eight ids in a fixed order and stops at the first one missing, naming
 * it in a NullPointerException. A binding can be built only when every one of its views exists.
 */
package com.lanlatix.weparty.game.databinding;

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
import com.lanlatix.weparty.game.R;

/**
 * Binding for layout dialog_grab_red_packet.
 */
public final class DialogGrabRedPacketBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout grabView;

  @NonNull
  public final TextView grabBtn;

  @NonNull
  public final TextView checkStatusBtn;

  @NonNull
  public final LinearLayout completeView;

  @NonNull
  public final TextView checkStatusBtn2;

  /**
   * Private: bind is the one place a binding is made, and it passes only views it has found.
   */
  private DialogGrabRedPacketBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvName, @NonNull LinearLayout grabView, @NonNull TextView grabBtn, @NonNull TextView checkStatusBtn, @NonNull LinearLayout completeView, @NonNull TextView checkStatusBtn2) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.grabView = grabView;
    this.grabBtn = grabBtn;
    this.checkStatusBtn = checkStatusBtn;
    this.completeView = completeView;
    this.checkStatusBtn2 = checkStatusBtn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrabRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrabRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the layout's root is returned; attaching is done by addView
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_grab_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrabRedPacketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks fixes which id is reported when several are missing: the first
      // one in this order.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.grab_view;
      LinearLayout grabView = ViewBindings.findChildViewById(rootView, id);
      if (grabView == null) {
        break missingId;
      }
      id = R.id.grab_btn;
      TextView grabBtn = ViewBindings.findChildViewById(rootView, id);
      if (grabBtn == null) {
        break missingId;
      }
      id = R.id.check_status_btn;
      TextView checkStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkStatusBtn == null) {
        break missingId;
      }
      id = R.id.complete_view;
      LinearLayout completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }
      id = R.id.check_status_btn2;
      TextView checkStatusBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (checkStatusBtn2 == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new DialogGrabRedPacketBinding((LinearLayout) rootView, closeBtn, ivAvatar, tvName, grabView, grabBtn, checkStatusBtn, completeView, checkStatusBtn2);
    }
    // Reached only through a break; id still holds the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
