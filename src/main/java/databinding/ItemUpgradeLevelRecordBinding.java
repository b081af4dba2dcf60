/*
 * Binds item_upgrade_level_record: a LinearLayout root holding two NetworkImageViews (ivAvatar,
 * ivOtherAvatar) and a TextView for content. inflate loads the layout, optionally attaches it and
 * calls bind. bind checks iv_avatar, tv_content and iv_other_avatar in that order and throws on
 * the first missing one with its resource name, so a returned binding holds all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_upgrade_level_record.
 */
public final class ItemUpgradeLevelRecordBinding implements ViewBinding {
  /**
   * Kept private; callers use getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the image.view NetworkImageView. The layout's iv_avatar and iv_other_avatar must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final NetworkImageView ivOtherAvatar;

  private ItemUpgradeLevelRecordBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvContent, @NonNull NetworkImageView ivOtherAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.ivOtherAvatar = ivOtherAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpgradeLevelRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpgradeLevelRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView after inflation adds the root once. A null parent with a true flag
    // throws there.
    View root = inflater.inflate(R.layout.item_upgrade_level_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpgradeLevelRecordBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break leaves it on the failed one. For example, if
    // only iv_other_avatar is missing, the first two lookups succeed and the message names
    // iv_other_avatar.
    missingId: {
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.iv_other_avatar;
      NetworkImageView ivOtherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherAvatar == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws.
      return new ItemUpgradeLevelRecordBinding((LinearLayout) rootView, ivAvatar, tvContent, ivOtherAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
