/*
 * Holds the views of an item_share_channel cell: a LinearLayout root, an ImageView icon and a
 * TextView name. inflate needs explicit parent and attach arguments; pass null and false for a
 * detached cell. It hands the root to bind, which resolves both children before constructing the
 * binding.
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
 * Binding for layout item_share_channel.
 */
public final class ItemShareChannelBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  private ItemShareChannelBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivIcon, @NonNull android.widget.TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView adds the root, and a
    // null parent throws there.
    View root = inflater.inflate(R.layout.item_share_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareChannelBinding bind(@NonNull View rootView) {
    // Both lookups are done first; if either is null, the generic message names the layout rather
    // than the id.
    android.widget.ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
    android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    if (ivIcon == null || tvName == null) {
      throw new NullPointerException("Missing required view in item_share_channel");
    }
    // The root must be a LinearLayout or this cast throws.
    return new ItemShareChannelBinding((android.widget.LinearLayout) rootView, ivIcon, tvName);
  }
}
