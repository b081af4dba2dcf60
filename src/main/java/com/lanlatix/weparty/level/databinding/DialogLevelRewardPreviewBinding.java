/*
 * Wraps dialog_level_reward_preview in typed fields. inflate builds the views and bind looks up
 * the two title-side images, the title, the NetworkImageView for the reward and the close button.
 * The holder is built only when all five are found, and the root is reachable both through the
 * public rootView field and through getRoot.
 */
package com.lanlatix.weparty.level.databinding;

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
import com.lanlatix.weparty.level.R;

/**
 * Binding for layout dialog_level_reward_preview: the title row (side images and title), the reward image and close.
 */
public final class DialogLevelRewardPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final NetworkImageView ivReward;

  @NonNull
  public final ImageView ivClose;

  private DialogLevelRewardPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitleLeft,
      @NonNull TextView tvTitle, @NonNull ImageView ivTitleRight, @NonNull NetworkImageView ivReward,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.tvTitle = tvTitle;
    this.ivTitleRight = ivTitleRight;
    this.ivReward = ivReward;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelRewardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params, and attaches the root afterwards
    // when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_level_reward_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelRewardPreviewBinding bind(@NonNull View rootView) {
    // Every lookup runs first and the nulls are checked together, so the order of these lines does
    // not change the result.
    ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, R.id.iv_title_left);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, R.id.iv_title_right);
    NetworkImageView ivReward = ViewBindings.findChildViewById(rootView, R.id.iv_reward);
    ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
    // The message names only the layout, not which of the five ids was missing.
    if (ivTitleLeft == null || tvTitle == null || ivTitleRight == null || ivReward == null || ivClose == null) {
      throw new NullPointerException("Missing required view in dialog_level_reward_preview");
    }
    // The cast requires the layout root to be a LinearLayout.
    return new DialogLevelRewardPreviewBinding((LinearLayout) rootView, ivTitleLeft, tvTitle, ivTitleRight,
        ivReward, ivClose);
  }
}
