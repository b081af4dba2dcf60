/*
 * Wraps dialog_level_receive in typed fields. inflate builds the views and bind resolves the close
 * icon, the title, the gift list and the get-reward button by id, in that order, creating the
 * holder only when all four are present. Callers then reach the views through the fields and
 * through the LinearLayout that getRoot returns.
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
 * Typed holder for layout dialog_level_receive: its root and the views the code looks up by id.
 */
public final class DialogLevelReceiveBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvGifts;

  @NonNull
  public final android.widget.TextView tvGetReward;

  private DialogLevelReceiveBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView tvTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvGifts, @NonNull android.widget.TextView tvGetReward) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.rvGifts = rvGifts;
    this.tvGetReward = tvGetReward;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLevelReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent, when given, still supplies the layout params; the
    // root is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_level_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id then still holds that view's id; e.g. a missing
    // rv_gifts makes the exception name rv_gifts.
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

      id = R.id.rv_gifts;
      androidx.recyclerview.widget.RecyclerView rvGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.tv_get_reward;
      android.widget.TextView tvGetReward = ViewBindings.findChildViewById(rootView, id);
      if (tvGetReward == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root is cast to LinearLayout.
      return new DialogLevelReceiveBinding((android.widget.LinearLayout) rootView, ivClose, tvTitle, rvGifts, tvGetReward);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
