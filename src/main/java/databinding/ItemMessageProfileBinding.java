/*
 * Holds typed references to eleven child views of the item_message_profile layout, plus its
 * LinearLayout root, covering the profile block and the room block. inflate builds the layout, and
 * bind resolves every view by id, rejecting the root if any one of them is absent. The holder
 * keeps final references, so callers update the views through it but cannot swap them.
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
 * Binding for layout item_message_profile: the peer's profile row at the top of a session: avatar, name, sex, level, marks, tags, the room they are in.
 */
public final class ItemMessageProfileBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout profileView;

  /**
   * avatarIc is the fresco-package NetworkImageView, a different class from the image-view package
   * one used by some other bindings here. The layout must declare this class for the lookup result
   * to be assigned.
   */
  @NonNull
  public final com.lanlatix.frame.commonui.fresco.NetworkImageView avatarIc;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView sex;

  @NonNull
  public final com.lanlatix.weparty.module.level.view.LevelView level;

  @NonNull
  public final android.widget.TextView tvNew;

  @NonNull
  public final android.widget.ImageView ivHighPotential;

  @NonNull
  public final android.widget.TextView tvMerchant;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.tags.TagsLayout tags;

  @NonNull
  public final android.widget.LinearLayout roomView;

  @NonNull
  public final android.widget.TextView enterRoomView;

  private ItemMessageProfileBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout profileView, @NonNull com.lanlatix.frame.commonui.fresco.NetworkImageView avatarIc, @NonNull android.widget.TextView name, @NonNull android.widget.TextView sex, @NonNull com.lanlatix.weparty.module.level.view.LevelView level, @NonNull android.widget.TextView tvNew, @NonNull android.widget.ImageView ivHighPotential, @NonNull android.widget.TextView tvMerchant, @NonNull com.lanlatix.frame.commonui.widget.tags.TagsLayout tags, @NonNull android.widget.LinearLayout roomView, @NonNull android.widget.TextView enterRoomView) {
    this.rootView = rootView;
    this.profileView = profileView;
    this.avatarIc = avatarIc;
    this.name = name;
    this.sex = sex;
    this.level = level;
    this.tvNew = tvNew;
    this.ivHighPotential = ivHighPotential;
    this.tvMerchant = tvMerchant;
    this.tags = tags;
    this.roomView = roomView;
    this.enterRoomView = enterRoomView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived from a container, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step the parent, when given, only supplies layout params. Attachment is done below
    // by addView, so the return value stays the layout root.
    View root = inflater.inflate(R.layout.item_message_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageProfileBinding bind(@NonNull View rootView) {
    // All eleven lookups happen up front, and each returns null when no descendant carries that
    // id. Nothing is checked until every lookup is done.
    android.widget.LinearLayout profileView = ViewBindings.findChildViewById(rootView, R.id.profile_view);
    com.lanlatix.frame.commonui.fresco.NetworkImageView avatarIc = ViewBindings.findChildViewById(rootView, R.id.avatar_ic);
    android.widget.TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    android.widget.TextView sex = ViewBindings.findChildViewById(rootView, R.id.sex);
    com.lanlatix.weparty.module.level.view.LevelView level = ViewBindings.findChildViewById(rootView, R.id.level);
    android.widget.TextView tvNew = ViewBindings.findChildViewById(rootView, R.id.tv_new);
    android.widget.ImageView ivHighPotential = ViewBindings.findChildViewById(rootView, R.id.iv_high_potential);
    android.widget.TextView tvMerchant = ViewBindings.findChildViewById(rootView, R.id.tv_merchant);
    com.lanlatix.frame.commonui.widget.tags.TagsLayout tags = ViewBindings.findChildViewById(rootView, R.id.tags);
    android.widget.LinearLayout roomView = ViewBindings.findChildViewById(rootView, R.id.room_view);
    android.widget.TextView enterRoomView = ViewBindings.findChildViewById(rootView, R.id.enter_room_view);
    // One missing view among the eleven aborts the whole bind. The message names only the layout,
    // so finding which id is missing means checking each field in turn.
    if (profileView == null || avatarIc == null || name == null || sex == null || level == null || tvNew == null || ivHighPotential == null || tvMerchant == null || tags == null || roomView == null || enterRoomView == null) {
      throw new NullPointerException("Missing required view in item_message_profile");
    }
    // Arguments follow the constructor's parameter order. Swapping two arguments of the same type,
    // such as name and sex, would still compile but bind the wrong views.
    return new ItemMessageProfileBinding((android.widget.LinearLayout) rootView, profileView, avatarIc, name, sex, level, tvNew, ivHighPotential, tvMerchant, tags, roomView, enterRoomView);
  }
}
