/*
 * Binds the layout_new_user_mic_gift_guide layout: a ConstraintLayout root holding an ImageView
 * ivTopArrow and a NetworkImageView ivGift from com.lanlatix.frame.image.view. Its single inflate
 * builds the tree and passes its root to bind, which finds both children by id and is the only
 * place an instance is made.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanlatix.frame.image.view.NetworkImageView;

/**
 * Binding for layout layout_new_user_mic_gift_guide.
 */
public final class LayoutNewUserMicGiftGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopArrow;

  @NonNull
  public final NetworkImageView ivGift;

  private LayoutNewUserMicGiftGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTopArrow, @NonNull NetworkImageView ivGift) {
    this.rootView = rootView;
    this.ivTopArrow = ivTopArrow;
    this.ivGift = ivGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewUserMicGiftGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root rather than parent; parent only
    // shapes layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_new_user_mic_gift_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewUserMicGiftGuideBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception names iv_top_arrow or iv_gift, whichever
    // is absent first.
    missingId: {
      id = R.id.iv_top_arrow;
      ImageView ivTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopArrow == null) {
        break missingId;
      }
      id = R.id.iv_gift;
      NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }
      return new LayoutNewUserMicGiftGuideBinding((ConstraintLayout) rootView, ivTopArrow, ivGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
