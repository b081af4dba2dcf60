/*
 * Binds item_recommend_follow: inflate makes the layout without attaching it and adds it to the
 * parent when asked. bind then looks up the avatar, check and name views under the LinearLayout
 * root, and refuses to build a holder if any is absent. The constructor is private, so every
 * holder comes from bind with all four fields set.
 */
package com.lanlatix.weparty.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.account.R;

/**
 * Typed holder for layout item_recommend_follow: its root and the views the code looks up by id.
 */
public final class ItemRecommendFollowBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * The avatar is the frame's NetworkImageView, so the layout must declare that class for this id,
   * or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView avatar;

  @NonNull
  public final android.widget.ImageView check;

  @NonNull
  public final android.widget.TextView name;

  private ItemRecommendFollowBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView avatar, @NonNull android.widget.ImageView check, @NonNull android.widget.TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.check = check;
    this.name = name;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attaching is done by hand so that bind receives the inflated root.
    View root = inflater.inflate(R.layout.item_recommend_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendFollowBinding bind(@NonNull View rootView) {
    com.lanlatix.frame.image.view.NetworkImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    android.widget.ImageView check = ViewBindings.findChildViewById(rootView, R.id.check);
    android.widget.TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    if (avatar == null || check == null || name == null) {
      throw new NullPointerException("Missing required view in item_recommend_follow");
    }
    // The cast requires the root to be a LinearLayout.
    return new ItemRecommendFollowBinding((android.widget.LinearLayout) rootView, avatar, check, name);
  }
}
