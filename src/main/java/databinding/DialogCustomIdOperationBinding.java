/*
 * Wraps dialog_custom_id_operation in a typed holder for nine children. These are the recipient
 * row with its avatar, name and short id text, three text fields, and the cancel and confirm
 * buttons. Both inflate overloads end in bind, which searches the children in declaration order
 * and stops at the first one absent. The constructor is private and called only from bind, so
 * every instance carries all nine views.
 */
package databinding;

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
import com.lanlatix.weparty.backpack.R;

/**
 * Binding for layout dialog_custom_id_operation.
 */
public final class DialogCustomIdOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clGiveToUser;

  @NonNull
  public final NetworkImageView ivGiveToAvatar;

  @NonNull
  public final TextView tvGiveToName;

  @NonNull
  public final TextView tvGiveToShortId;

  @NonNull
  public final EditText etOtherId;

  @NonNull
  public final EditText etCustomId;

  @NonNull
  public final EditText etUseCustomId;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Takes the views already found, in the same order bind searches for them.
   */
  private DialogCustomIdOperationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clGiveToUser, @NonNull NetworkImageView ivGiveToAvatar, @NonNull TextView tvGiveToName, @NonNull TextView tvGiveToShortId, @NonNull EditText etOtherId, @NonNull EditText etCustomId, @NonNull EditText etUseCustomId, @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.clGiveToUser = clGiveToUser;
    this.ivGiveToAvatar = ivGiveToAvatar;
    this.tvGiveToName = tvGiveToName;
    this.tvGiveToShortId = tvGiveToShortId;
    this.etOtherId = etOtherId;
    this.etCustomId = etCustomId;
    this.etUseCustomId = etUseCustomId;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomIdOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_ attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomIdOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the layout root instead of the parent. addView then
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_id_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomIdOperationBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the child being searched, and a null result breaks out with that id. For example,
    // if cl_give_to_user through et_other_id are found but et_custom_id is missing, id is
    // R.id.et_custom_id at the break. et_use_custom_id and both buttons are never searched, and
    // the message names et_custom_id.
    missingId: {
      id = R.id.cl_give_to_user;
      // The generic lookup result is cast to LinearLayout on assignment. A view with this id of
      // another type therefore throws ClassCastException instead of reaching the null check.
      LinearLayout clGiveToUser = ViewBindings.findChildViewById(rootView, id);
      if (clGiveToUser == null) {
        break missingId;
      }
      id = R.id.iv_give_to_avatar;
      NetworkImageView ivGiveToAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGiveToAvatar == null) {
        break missingId;
      }
      id = R.id.tv_give_to_name;
      TextView tvGiveToName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveToName == null) {
        break missingId;
      }
      id = R.id.tv_give_to_short_id;
      TextView tvGiveToShortId = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveToShortId == null) {
        break missingId;
      }
      id = R.id.et_other_id;
      EditText etOtherId = ViewBindings.findChildViewById(rootView, id);
      if (etOtherId == null) {
        break missingId;
      }
      id = R.id.et_custom_id;
      EditText etCustomId = ViewBindings.findChildViewById(rootView, id);
      if (etCustomId == null) {
        break missingId;
      }
      id = R.id.et_use_custom_id;
      EditText etUseCustomId = ViewBindings.findChildViewById(rootView, id);
      if (etUseCustomId == null) {
        break missingId;
      }
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      return new DialogCustomIdOperationBinding((LinearLayout) rootView, clGiveToUser, ivGiveToAvatar, tvGiveToName, tvGiveToShortId, etOtherId, etCustomId, etUseCustomId, btnCancel, btnConfirm);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
