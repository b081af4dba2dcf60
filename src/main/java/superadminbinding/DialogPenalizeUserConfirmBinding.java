/*
 * Wraps the inflated dialog_penalize_user_confirm layout in one object that holds its LinearLayout
 * root and five child views: the avatar, name, short id, message and confirm button. Both inflate
 * overloads end in bind, which looks up each view by id and builds the holder only when all five
 * are found. If any is absent, bind throws and names that id.
 */
package superadminbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout dialog_penalize_user_confirm: its root and the views the code looks up by id.
 */
public final class DialogPenalizeUserConfirmBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView avatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView shortId;

  @NonNull
  public final android.widget.TextView message;

  @NonNull
  public final android.widget.Button confirm;

  private DialogPenalizeUserConfirmBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView avatar, @NonNull android.widget.TextView name, @NonNull android.widget.TextView shortId, @NonNull android.widget.TextView message, @NonNull android.widget.Button confirm) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.shortId = shortId;
    this.message = message;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPenalizeUserConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and it
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPenalizeUserConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout root itself; when
    // attachToParent is true, parent must be non-null, since it is then added to parent by hand.
    View root = inflater.inflate(R.layout.dialog_penalize_user_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPenalizeUserConfirmBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so the exception below names the view that was not found.
    int id;
    missingId: {
      id = R.id.avatar;
      // The lookup walks the root's children and their descendants, not the root view itself.
      com.lanlatix.frame.image.view.NetworkImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_id;
      android.widget.TextView shortId = ViewBindings.findChildViewById(rootView, id);
      if (shortId == null) {
        break missingId;
      }

      id = R.id.message;
      android.widget.TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.confirm;
      android.widget.Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogPenalizeUserConfirmBinding((android.widget.LinearLayout) rootView, avatar, name, shortId, message, confirm);
    }
    // Reached only through a break; the id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
