/*
 * Binds the fragment_today_treasure layout, whose LinearLayout root holds sixteen required
 * children of mixed types, from plain TextViews to a RecyclerView, two ConstraintLayouts and a
 * NetworkImageView. Both inflate overloads end in bind, which looks the children up one by one in
 * a fixed order and either returns a binding holding all of them or throws naming the first one
 * not found.
 */
package com.lanlatix.weparty.brilelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.brilelio.R;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;

/**
 * Binding for layout fragment_today_treasure.
 */
public final class FragmentTodayTreasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabLeft;

  @NonNull
  public final TextView tabRight;

  @NonNull
  public final MarqueeTextView tvMarquee;

  @NonNull
  public final TextView tvTreasureStatus;

  @NonNull
  public final NetworkImageView ivTreasure;

  @NonNull
  public final ConstraintLayout clOperate;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvRefreshTime;

  /**
   * btn_refresh, tv_refresh, btn_history and btn_intro are held as plain View, so callers get only
   * View methods, such as setting click listeners, unless they cast.
   */
  @NonNull
  public final View btnRefresh;

  @NonNull
  public final View tvRefresh;

  @NonNull
  public final View btnHistory;

  @NonNull
  public final View btnIntro;

  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final RecyclerView rvRewards;

  /**
   * btn_invite, unlike the other buttons, is typed TextView, so its text can be set directly.
   */
  @NonNull
  public final TextView btnInvite;

  /**
   * Parameter order matches the order of the lookups in bind; swapping two of the same type, such
   * as tvCountDown and tvRefreshTime, would still compile but bind the wrong views.
   */
  private FragmentTodayTreasureBinding(@NonNull LinearLayout rootView, @NonNull TextView tabLeft, @NonNull TextView tabRight, @NonNull MarqueeTextView tvMarquee, @NonNull TextView tvTreasureStatus, @NonNull NetworkImageView ivTreasure, @NonNull ConstraintLayout clOperate, @NonNull TextView tvCountDown, @NonNull TextView tvRefreshTime, @NonNull View btnRefresh, @NonNull View tvRefresh, @NonNull View btnHistory, @NonNull View btnIntro, @NonNull ConstraintLayout clTips, @NonNull TextView tvTips, @NonNull RecyclerView rvRewards, @NonNull TextView btnInvite) {
    this.rootView = rootView;
    this.tabLeft = tabLeft;
    this.tabRight = tabRight;
    this.tvMarquee = tvMarquee;
    this.tvTreasureStatus = tvTreasureStatus;
    this.ivTreasure = ivTreasure;
    this.clOperate = clOperate;
    this.tvCountDown = tvCountDown;
    this.tvRefreshTime = tvRefreshTime;
    this.btnRefresh = btnRefresh;
    this.tvRefresh = tvRefresh;
    this.btnHistory = btnHistory;
    this.btnIntro = btnIntro;
    this.clTips = clTips;
    this.tvTips = tvTips;
    this.rvRewards = rvRewards;
    this.btnInvite = btnInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodayTreasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodayTreasureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the inflated root; attaching happens after, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_today_treasure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodayTreasureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes id, so a break leaves id on the failed one. If, say, tv_refresh is
    // missing, the nine lookups before it succeed, nothing after it is checked, and the exception
    // names tv_refresh.
    missingId: {
      id = R.id.tab_left;
      TextView tabLeft = ViewBindings.findChildViewById(rootView, id);
      if (tabLeft == null) {
        break missingId;
      }

      id = R.id.tab_right;
      TextView tabRight = ViewBindings.findChildViewById(rootView, id);
      if (tabRight == null) {
        break missingId;
      }

      id = R.id.tv_marquee;
      MarqueeTextView tvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (tvMarquee == null) {
        break missingId;
      }

      id = R.id.tv_treasure_status;
      TextView tvTreasureStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTreasureStatus == null) {
        break missingId;
      }

      id = R.id.iv_treasure;
      NetworkImageView ivTreasure = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasure == null) {
        break missingId;
      }

      id = R.id.cl_operate;
      ConstraintLayout clOperate = ViewBindings.findChildViewById(rootView, id);
      if (clOperate == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_refresh_time;
      TextView tvRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTime == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      // Looked up as View, so any widget type with this id satisfies the binding.
      View btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      View tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.btn_history;
      View btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      View btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.cl_tips;
      // Every lookup here is required, so a view meant to be hidden must still exist in the
      // layout; hiding has to be done through visibility.
      ConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.rv_rewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      // Only reached after all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentTodayTreasureBinding((LinearLayout) rootView, tabLeft, tabRight, tvMarquee, tvTreasureStatus, ivTreasure, clOperate, tvCountDown, tvRefreshTime, btnRefresh, tvRefresh, btnHistory, btnIntro, clTips, tvTips, rvRewards, btnInvite);
    }
    // getResourceName turns the failed numeric id into its resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
