/*
 * Holds typed references to the views of the item_member_invite layout, so callers need no
 * repeated id lookups. Callers get an instance from inflate, which builds the layout and passes
 * its root to bind, or they call bind on a view inflated elsewhere. bind looks up seven child
 * views in a fixed order and stops at the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_member_invite.
 */
public final class ItemMemberInviteBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts the given view to LinearLayout, so a root of
   * any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final ImageView ivOnlineStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LinearLayout clCouple;

  @NonNull
  public final LinearLayout clFriend;

  @NonNull
  public final TextView btnInvite;

  private ItemMemberInviteBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivAvatar, @NonNull ImageView ivOnlineStatus, @NonNull TextView tvName, @NonNull ImageView ivGender, @NonNull LinearLayout clCouple, @NonNull LinearLayout clFriend, @NonNull TextView btnInvite) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivOnlineStatus = ivOnlineStatus;
    this.tvName = tvName;
    this.ivGender = ivGender;
    this.clCouple = clCouple;
    this.clFriend = clFriend;
    this.btnInvite = btnInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params for it are built. Attaching through the
    // inflater would make it return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_member_invite, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view.
    // So the order of the checks decides which id is reported: if both iv_gender and btn_invite
    // are absent, only iv_gender is named.
    missingId: {
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.iv_online_status;
      ImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }
      id = R.id.cl_couple;
      LinearLayout clCouple = ViewBindings.findChildViewById(rootView, id);
      if (clCouple == null) {
        break missingId;
      }
      id = R.id.cl_friend;
      LinearLayout clFriend = ViewBindings.findChildViewById(rootView, id);
      if (clFriend == null) {
        break missingId;
      }
      id = R.id.btn_invite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }
      return new ItemMemberInviteBinding((LinearLayout) rootView, ivAvatar, ivOnlineStatus, tvName, ivGender, clCouple, clFriend, btnInvite);
    }
    // This turns the numeric id into its full resource name, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

