/*
 * Gives the send-package-item confirm dialog typed access to its eight views: an avatar, a
 * nickname, a UID container with its UID text, a custom-ID label and value, and cancel and send
 * views. Both inflate overloads end in bind, which looks the views up in a fixed order and either
 * builds the binding with all of them or throws, naming the first ID it could not find.
 */
package com.lanlatix.weparty.backpack.databinding;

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
import com.lanlatix.weparty.backpack.R;

/**
 * Binding for layout dialog_send_package_item_confirm.
 */
public final class DialogSendPackageItemConfirmBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivGiveToAvatar;

  @NonNull
  public final TextView sendPackageItemConfirmDialogNickname;

  @NonNull
  public final LinearLayout sendPackageItemConfirmDialogUidContainer;

  @NonNull
  public final TextView backpackDialogCustomIdLabel;

  @NonNull
  public final TextView backpackDialogCustomIdValue;

  @NonNull
  public final TextView sendPackageItemConfirmDialogUid;

  @NonNull
  public final TextView sendPackageItemConfirmDialogCancel;

  @NonNull
  public final TextView sendPackageItemConfirmDialogSend;

  private DialogSendPackageItemConfirmBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivGiveToAvatar, @NonNull TextView sendPackageItemConfirmDialogNickname, @NonNull LinearLayout sendPackageItemConfirmDialogUidContainer, @NonNull TextView backpackDialogCustomIdLabel, @NonNull TextView backpackDialogCustomIdValue, @NonNull TextView sendPackageItemConfirmDialogUid, @NonNull TextView sendPackageItemConfirmDialogCancel, @NonNull TextView sendPackageItemConfirmDialogSend) {
    this.rootView = rootView;
    this.ivGiveToAvatar = ivGiveToAvatar;
    this.sendPackageItemConfirmDialogNickname = sendPackageItemConfirmDialogNickname;
    this.sendPackageItemConfirmDialogUidContainer = sendPackageItemConfirmDialogUidContainer;
    this.backpackDialogCustomIdLabel = backpackDialogCustomIdLabel;
    this.backpackDialogCustomIdValue = backpackDialogCustomIdValue;
    this.sendPackageItemConfirmDialogUid = sendPackageItemConfirmDialogUid;
    this.sendPackageItemConfirmDialogCancel = sendPackageItemConfirmDialogCancel;
    this.sendPackageItemConfirmDialogSend = sendPackageItemConfirmDialogSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater creates no layout params for the root, so the root's layout_
   * attributes from the XML are dropped.
   */
  @NonNull
  public static DialogSendPackageItemConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendPackageItemConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it; the view is
    // then added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_send_package_item_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendPackageItemConfirmBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    // Each null result breaks out of this labelled block to the throw below; the return inside
    // runs only when all eight views are found.
    missingId: {
      id = R.id.iv_give_to_avatar;
      NetworkImageView ivGiveToAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGiveToAvatar == null) {
        break missingId;
      }
      id = R.id.send_package_item_confirm_dialog_nickname;
      TextView sendPackageItemConfirmDialogNickname = ViewBindings.findChildViewById(rootView, id);
      if (sendPackageItemConfirmDialogNickname == null) {
        break missingId;
      }
      id = R.id.send_package_item_confirm_dialog_uid_container;
      // The UID container and the UID text are looked up separately in rootView's whole subtree,
      // so nothing here requires the text to sit inside the container.
      LinearLayout sendPackageItemConfirmDialogUidContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendPackageItemConfirmDialogUidContainer == null) {
        break missingId;
      }
      id = R.id.backpack_dialog_custom_id_label;
      TextView backpackDialogCustomIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (backpackDialogCustomIdLabel == null) {
        break missingId;
      }
      id = R.id.backpack_dialog_custom_id_value;
      TextView backpackDialogCustomIdValue = ViewBindings.findChildViewById(rootView, id);
      if (backpackDialogCustomIdValue == null) {
        break missingId;
      }
      id = R.id.send_package_item_confirm_dialog_uid;
      TextView sendPackageItemConfirmDialogUid = ViewBindings.findChildViewById(rootView, id);
      if (sendPackageItemConfirmDialogUid == null) {
        break missingId;
      }
      id = R.id.send_package_item_confirm_dialog_cancel;
      TextView sendPackageItemConfirmDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (sendPackageItemConfirmDialogCancel == null) {
        break missingId;
      }
      id = R.id.send_package_item_confirm_dialog_send;
      TextView sendPackageItemConfirmDialogSend = ViewBindings.findChildViewById(rootView, id);
      if (sendPackageItemConfirmDialogSend == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout, else a ClassCastException is
      // thrown.
      return new DialogSendPackageItemConfirmBinding((LinearLayout) rootView, ivGiveToAvatar, sendPackageItemConfirmDialogNickname, sendPackageItemConfirmDialogUidContainer, backpackDialogCustomIdLabel, backpackDialogCustomIdValue, sendPackageItemConfirmDialogUid, sendPackageItemConfirmDialogCancel, sendPackageItemConfirmDialogSend);
    }
    // getResourceName gives the full package:type/entry name, so a missing send view is reported
    // under its id/send_package_item_confirm_dialog_send entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is what bind throws for a missing view, so inflate fails the same
    // way.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
