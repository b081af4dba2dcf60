/*
 * Holds typed references to the tip dialog's avatar image, tip text and close button, taken from
 * the inflated layout. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each child by id and either builds the holder or throws, naming the first id it could not
 * find.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout dialog_high_potential_tip_dialog.
 */
public final class DialogHighPotentialTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final Button btnClose;

  /**
   * Private, and bind is its only caller, so every field is non-null once an instance exists.
   */
  private DialogHighPotentialTipDialogBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvTip, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvTip = tvTip;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static DialogHighPotentialTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater so the root's layout params match it, while attachment
   * stays off there. When attachToParent is true, parent must be non-null because addView is
   * called on it.
   */
  @NonNull
  public static DialogHighPotentialTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_high_potential_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighPotentialTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the view it was
    // looking for, and the throw below names that view. Lookups stop at the first miss, so tv_tip
    // is only checked once iv_avatar has been found.
    missingId: {
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout; a root of any other type
      // throws ClassCastException.
      return new DialogHighPotentialTipDialogBinding((LinearLayout) rootView, ivAvatar, tvTip, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
