/*
 * Wraps the invited bell message layout: a LinearLayout root with an avatar NetworkImageView and a
 * message TextView. Only the three-argument inflate exists, so each caller states the parent and
 * whether to attach. bind finds both children and throws if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout invited_bell_message: a user come in by the invite link, in the room chat. */
public final class InvitedBellMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView imageAvatar;

  @NonNull
  public final TextView tvMessage;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private InvitedBellMessageBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView imageAvatar, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitedBellMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.invited_bell_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitedBellMessageBinding bind(@NonNull View rootView) {
    // Both lookups run before the check, each searching below the root.
    NetworkImageView imageAvatar = ViewBindings.findChildViewById(rootView, R.id.image_avatar);
    TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tv_message);
    // Either missing view gives the same message, which names the layout but not the id.
    if (imageAvatar == null || tvMessage == null) {
      throw new NullPointerException("Missing required view in invited_bell_message");
    }
    // The root must be a LinearLayout, or the cast throws.
    return new InvitedBellMessageBinding((LinearLayout) rootView, imageAvatar, tvMessage);
  }
}
