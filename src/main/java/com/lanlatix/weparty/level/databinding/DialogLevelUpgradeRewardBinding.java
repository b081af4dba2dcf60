/*
 * Binds the dialog_level_upgrade_reward layout to typed fields: a LinearLayout root holding a
 * close image, a title text, a LevelView and a go text. Both inflate overloads build the layout
 * and hand its root to bind. bind looks up each required child by id in a fixed order and returns
 * a binding only when all four are found. If any id is dropped or renamed in the layout, bind
 * throws as soon as the view is inflated or bound.
 */
package com.lanlatix.weparty.level.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout dialog_level_upgrade_reward: its root and the views the code looks up by id.
 */
public final class DialogLevelUpgradeRewardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final com.lanlatix.weparty.module.level.view.LevelView vLevelView;

  @NonNull
  public final android.widget.TextView tvGo;

  private DialogLevelUpgradeRewardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView tvTitle, @NonNull com.lanlatix.weparty.module.level.view.LevelView vLevelView, @NonNull android.widget.TextView tvGo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.vLevelView = vLevelView;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelUpgradeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated with no container, so it gets no layout params from
    // one, and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLevelUpgradeRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the root's layout params while the
    // returned view stays the layout's own root, since inflating with attach true would return
    // parent instead. attachToParent true needs a non-null parent, or the addView call below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_level_upgrade_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelUpgradeRewardBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break leaves this block with id still holding the failing id, so
    // the message below names that view. For example, if tv_title is absent, id is R.id.tv_title
    // even though iv_close was already found.
    missingId: {
      id = R.id.iv_close;
      android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_level_view;
      com.lanlatix.weparty.module.level.view.LevelView vLevelView = ViewBindings.findChildViewById(rootView, id);
      if (vLevelView == null) {
        break missingId;
      }

      id = R.id.tv_go;
      android.widget.TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogLevelUpgradeRewardBinding((android.widget.LinearLayout) rootView, ivClose, tvTitle, vLevelView, tvGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
