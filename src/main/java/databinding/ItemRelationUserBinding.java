/*
 * Holds typed references to the avatar, name and new-flag views of the item_relation_user layout
 * under a LinearLayout root. inflate builds the layout and passes the root to bind, which resolves
 * all three views and fails at once if any of them is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_relation_user: a fans or follow list row (avatar, name, the new-fan mark).
 */
public final class ItemRelationUserBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * avatar uses the image-view package NetworkImageView, not the fresco one used by some other
   * bindings here.
   */
  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView avatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView newFlag;

  private ItemRelationUserBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView avatar, @NonNull android.widget.TextView name, @NonNull android.widget.TextView newFlag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.newFlag = newFlag;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView, so the inflater returns the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_relation_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationUserBinding bind(@NonNull View rootView) {
    com.lanlatix.frame.image.view.NetworkImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    android.widget.TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    android.widget.TextView newFlag = ViewBindings.findChildViewById(rootView, R.id.new_flag);
    // All three lookups finish before this check. So a failure says only that the layout lacked a
    // view, not which one.
    if (avatar == null || name == null || newFlag == null) {
      throw new NullPointerException("Missing required view in item_relation_user");
    }
    return new ItemRelationUserBinding((android.widget.LinearLayout) rootView, avatar, name, newFlag);
  }
}
