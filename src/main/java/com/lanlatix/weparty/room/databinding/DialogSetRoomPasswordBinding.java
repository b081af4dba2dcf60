/*
 * Binds the set-password dialog: a title text, the SquarePinField for the password and a confirm
 * button. inflate builds the tree, and bind resolves the three ids in turn. bind builds the holder
 * when all three exist and otherwise throws, naming the first one missing.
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
import com.lanlatix.weparty.commonui.widget.pinedittext.SquarePinField;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout dialog_set_room_password.
 */
public final class DialogSetRoomPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SquarePinField etPassword;

  @NonNull
  public final Button btnConfirm;

  /**
   * Private, and called only from bind, so all three views are non-null in any instance.
   */
  private DialogSetRoomPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull SquarePinField etPassword, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etPassword = etPassword;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static DialogSetRoomPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attachment happens through
   * addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogSetRoomPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_room_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetRoomPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btn_confirm is absent after tv_title and et_password were found, id equals
    // R.id.btn_confirm at the break, and the message gives that resource name.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.et_password;
      // etPassword must be a SquarePinField or a subclass; otherwise the assignment throws
      // ClassCastException.
      SquarePinField etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      return new DialogSetRoomPasswordBinding((LinearLayout) rootView, tvTitle, etPassword, btnConfirm);
    }
    // getResourceName throws Resources.NotFoundException if the id is not known to these
    // resources, and that exception replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
