/*
 * Binds the item_room_theme layout: a FrameLayout root holding a NetworkImageView ivTheme, the
 * ImageViews ivInUse and ivDelete, and a TextView tvReview. inflate builds the tree and passes its
 * root to bind, which is the only place an instance is made. bind looks the four children up by id
 * in that order and stops at the first one that is absent.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;

/**
 * Binding for layout item_room_theme.
 */
public final class ItemRoomThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NetworkImageView ivTheme;

  @NonNull
  public final ImageView ivInUse;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvReview;

  private ItemRoomThemeBinding(@NonNull FrameLayout rootView, @NonNull NetworkImageView ivTheme, @NonNull ImageView ivInUse, @NonNull ImageView ivDelete, @NonNull TextView tvReview) {
    this.rootView = rootView;
    this.ivTheme = ivTheme;
    this.ivInUse = ivInUse;
    this.ivDelete = ivDelete;
    this.tvReview = tvReview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout's root instead of parent; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_room_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomThemeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on break it names the missing child. For example, if ivTheme
    // and ivInUse are found but ivDelete is not, the message names iv_delete and tv_review is
    // never looked up.
    missingId: {
      id = R.id.iv_theme;
      NetworkImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }
      id = R.id.iv_in_use;
      ImageView ivInUse = ViewBindings.findChildViewById(rootView, id);
      if (ivInUse == null) {
        break missingId;
      }
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }
      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }
      // The cast requires the root to be a FrameLayout.
      return new ItemRoomThemeBinding((FrameLayout) rootView, ivTheme, ivInUse, ivDelete, tvReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
