/*
 * Gives typed access to the get-rewards dialog's views: a title, a treasure image, an SVGA
 * animation view, a frame holding a VAP AnimView, and the rewards list. bind looks them up in a
 * fixed order, with the AnimView searched only inside its frame, and builds the binding or throws
 * with the first missing ID.
 */
package com.lanlatix.weparty.brilelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.brilelio.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Binding for layout dialog_guard_treasure_get_rewards.
 */
public final class DialogBrileLioGetRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NetworkImageView ivTreasure;

  @NonNull
  public final SVGAImageView svgaTreasure;

  /**
   * flVapTreasure is the frame that bind searches for vapTreasure.
   */
  @NonNull
  public final FrameLayout flVapTreasure;

  @NonNull
  public final AnimView vapTreasure;

  @NonNull
  public final RecyclerView rvRewards;

  private DialogBrileLioGetRewardsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull NetworkImageView ivTreasure, @NonNull SVGAImageView svgaTreasure, @NonNull FrameLayout flVapTreasure, @NonNull AnimView vapTreasure, @NonNull RecyclerView rvRewards) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivTreasure = ivTreasure;
    this.svgaTreasure = svgaTreasure;
    this.flVapTreasure = flVapTreasure;
    this.vapTreasure = vapTreasure;
    this.rvRewards = rvRewards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout params are not applied.
   */
  @NonNull
  public static DialogBrileLioGetRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrileLioGetRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guard_treasure_get_rewards, parent, false);
    // An attachToParent of true needs a non-null parent, since the view is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrileLioGetRewardsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the throw below can name the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.iv_treasure;
      NetworkImageView ivTreasure = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasure == null) {
        break missingId;
      }
      id = R.id.svga_treasure;
      SVGAImageView svgaTreasure = ViewBindings.findChildViewById(rootView, id);
      if (svgaTreasure == null) {
        break missingId;
      }
      id = R.id.fl_vap_treasure;
      // The frame must be found before the AnimView, because the AnimView's lookup is scoped to
      // this frame.
      FrameLayout flVapTreasure = ViewBindings.findChildViewById(rootView, id);
      if (flVapTreasure == null) {
        break missingId;
      }
      id = R.id.vap_treasure;
      // Searching flVapTreasure instead of rootView means an AnimView with this ID elsewhere in
      // the layout would not be found.
      AnimView vapTreasure = ViewBindings.findChildViewById(flVapTreasure, id);
      if (vapTreasure == null) {
        break missingId;
      }
      id = R.id.rv_rewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }
      // Reached only when all six views are present; the cast needs a LinearLayout root.
      return new DialogBrileLioGetRewardsBinding((LinearLayout) rootView, tvTitle, ivTreasure, svgaTreasure, flVapTreasure, vapTreasure, rvRewards);
    }
    // Runs after any break, with id holding the missing view's ID, such as vap_treasure when the
    // AnimView is absent from its frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
