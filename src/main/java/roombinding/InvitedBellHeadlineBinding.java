/*
 * Binds room_invited_bell_headline. Under a FrameLayout root it finds a separate click_area
 * FrameLayout plus the avatar, title, message and countdown views, and wraps them in one binding.
 * Both inflate overloads build the tree and hand it to bind, which stops at the first view it
 * cannot find.
 */
package roombinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout room_invited_bell_headline.
 */
public final class InvitedBellHeadlineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clickArea;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvCountdown;

  private InvitedBellHeadlineBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clickArea, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitedBellHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitedBellHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because the root is added after
    // inflation and not by the inflater.
    View root = inflater.inflate(R.layout.room_invited_bell_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitedBellHeadlineBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labeled block it still holds
    // the ID that was not found.
    int id;
    missingId: {
      // click_area is looked up among the root's descendants, so it is a view inside the root and
      // distinct from rootView.
      id = R.id.click_area;
      FrameLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      // tv_countdown is checked last, so only a layout that has all four earlier views can fail
      // here.
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }
      return new InvitedBellHeadlineBinding((FrameLayout) rootView, clickArea, ivAvatar, tvTitle, tvMessage, tvCountdown);
    }
    // The message carries the missing ID's resource name, so a failure points at one view, where
    // the single-check bindings name only the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
