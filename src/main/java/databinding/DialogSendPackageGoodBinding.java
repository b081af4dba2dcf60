/*
 * Holds typed references to the views of the dialog_send_package_good layout, taken from the
 * backpack module's resources: two network images, a user ID input field, and cancel and confirm
 * text views. inflate creates the layout and passes its root to bind. bind looks up the five
 * children in order and stops at the first missing one. The binding keeps no state beyond these
 * final references.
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
 * Binding for layout dialog_send_package_good.
 */
public final class DialogSendPackageGoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivGiveToGood;

  @NonNull
  public final NetworkImageView ivGiveToGoodTheme;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  private DialogSendPackageGoodBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivGiveToGood, @NonNull NetworkImageView ivGiveToGoodTheme, @NonNull EditText etUserId, @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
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
  public static DialogSendPackageGoodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendPackageGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_send_package_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendPackageGoodBinding bind(@NonNull View rootView) {
    // Each ID is stored in id before its lookup, so breaking out of missingId leaves the first
    // unfound ID there. If iv_give_to_good and iv_give_to_good_theme exist but et_user_id does
    // not, the error names et_user_id in the package:id/entry form that getResourceName returns.
    int id;
    missingId: {
      id = R.id.iv_give_to_good;
      NetworkImageView ivGiveToGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGiveToGood == null) {
        break missingId;
      }
      id = R.id.iv_give_to_good_theme;
      NetworkImageView ivGiveToGoodTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivGiveToGoodTheme == null) {
        break missingId;
      }
      id = R.id.et_user_id;
      EditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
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
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogSendPackageGoodBinding((LinearLayout) rootView, ivGiveToGood, ivGiveToGoodTheme, etUserId, btnCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
