/*
 * Inflates or wraps friend_avatar_item, whose FrameLayout root holds one NetworkImageView found by
 * avatar_iv. Both inflate overloads pass into bind, which throws NullPointerException when that
 * child is absent and otherwise builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lanlatix.frame.image.view.NetworkImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout friend_avatar_item. */
public final class FriendAvatarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final NetworkImageView avatarIv;

  /**
   * Stores the views as given; bind, its only caller, has already ruled out a null avatarIv.
   */
  private FriendAvatarItemBinding(FrameLayout rootView, NetworkImageView avatarIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendAvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with false and attached by hand afterwards, so bind gets the item root
    // rather than parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.friend_avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendAvatarItemBinding bind(@NonNull View rootView) {
    NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, R.id.avatar_iv);
    if (avatarIv == null) {
      throw new NullPointerException("Missing required view in friend_avatar_item");
    }
    // The passed root must be a FrameLayout, or the cast throws ClassCastException.
    return new FriendAvatarItemBinding((FrameLayout) rootView, avatarIv);
  }
}
