/*
 * Binds a row made of a LinearLayout root holding an avatar NetworkImageView and a name TextView.
 * inflate creates the row, optionally adds it to the parent, and passes it to bind. bind looks up
 * both views and returns the binding or throws with the resource name of the first one it lacks.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout item_help_list_user: its root and the views the code looks up by id.
 */
public final class ItemHelpListUserBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView avatar;

  @NonNull
  public final android.widget.TextView name;

  private ItemHelpListUserBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView avatar, @NonNull android.widget.TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpListUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpListUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the row take the parent's layout params
    // without being added. addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_help_list_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpListUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // avatar is searched first, so if both views are missing the error names avatar.
      id = R.id.avatar;
      com.lanlatix.frame.image.view.NetworkImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Both lookups succeeded at this point; the root must be a LinearLayout for this cast.
      return new ItemHelpListUserBinding((android.widget.LinearLayout) rootView, avatar, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
