/*
 * Holds a user_invite_icon tree: a FrameLayout root containing a second FrameLayout,
 * cl_big_support_invite, and the tv_user_invite text. The layout and ids come from the R class
 * imported above, not the one most other holders here use. inflate creates the tree, and bind
 * checks both children at once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.profile.R;

/**
 * Binding for layout user_invite_icon: the me tab's invite row accessory.
 */
public final class UserInviteIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout clBigSupportInvite;
  @NonNull
  public final TextView tvUserInvite;

  /**
   * Private, so instances come only from bind, after both children were found.
   */
  private UserInviteIconBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clBigSupportInvite, @NonNull TextView tvUserInvite) {
    this.rootView = rootView;
    this.clBigSupportInvite = clBigSupportInvite;
    this.tvUserInvite = tvUserInvite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInviteIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInviteIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, and the root is added by hand only when asked. A true flag
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.user_invite_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInviteIconBinding bind(@NonNull View rootView) {
    FrameLayout clBigSupportInvite = ViewBindings.findChildViewById(rootView, R.id.cl_big_support_invite);
    TextView tvUserInvite = ViewBindings.findChildViewById(rootView, R.id.tv_user_invite);
    // Both lookups run first. If either is null, the fixed message names the layout but not which
    // view was missing.
    if (clBigSupportInvite == null || tvUserInvite == null) {
      throw new NullPointerException("Missing required view in user_invite_icon");
    }
    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new UserInviteIconBinding((FrameLayout) rootView, clBigSupportInvite, tvUserInvite);
  }
}
