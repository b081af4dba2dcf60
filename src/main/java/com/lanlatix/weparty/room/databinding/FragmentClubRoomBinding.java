/*
 * Binds the club room fragment layout into one holder. The holder covers two ConstraintLayout
 * containers, an exit button and three included sub-layouts wrapped in their own binding classes.
 * It also covers six EffectViews, a spacer View, a user-info container, a gift notice frame and a
 * GiftFallingLayout. bind walks sixteen ids in a fixed order. For each include it finds the
 * include's root and hands it to that layout's own bind, so the nested bindings are complete
 * before the outer holder is built. The first absent id ends the walk with its resource name.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.gift.view.GiftFallingLayout;
import databinding.ClubMusicBinding;
import databinding.GuardTreasureTimerBinding;

/**
 * Binding for layout fragment_club_room.
 */
public final class FragmentClubRoomBinding implements ViewBinding {
  /**
   * The fragment's own root, returned by getRoot. rootLayout is a different view, found by id
   * beneath this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout topBarLayout;

  @NonNull
  public final ImageView exitButton;

  /**
   * A nested binding rather than a view: its fields reach the views inside the included layout.
   * The same holds for layoutBrileLio and clubMusic.
   */
  @NonNull
  public final GuardTreasureTimerBinding brileLioTimer;

  @NonNull
  public final LayoutBrileLioBinding layoutBrileLio;

  @NonNull
  public final ClubMusicBinding clubMusic;

  @NonNull
  public final EffectView rewardEffectView;

  @NonNull
  public final EffectView carEffectView;

  @NonNull
  public final EffectView carFlowLightEffectView;

  @NonNull
  public final View flowViewSpace;

  @NonNull
  public final EffectView flowLightEffectView;

  @NonNull
  public final ConstraintLayout flowLightUserInfoView;

  @NonNull
  public final EffectView flowEffectView;

  @NonNull
  public final FrameLayout sendGiftNoticeView;

  @NonNull
  public final GiftFallingLayout giftFallingLayout;

  @NonNull
  public final EffectView giftEffectView;

  /**
   * Private, and bind is the only caller, so all seventeen references are non-null once an
   * instance exists.
   */
  private FragmentClubRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout topBarLayout, @NonNull ImageView exitButton, @NonNull GuardTreasureTimerBinding brileLioTimer, @NonNull LayoutBrileLioBinding layoutBrileLio, @NonNull ClubMusicBinding clubMusic, @NonNull EffectView rewardEffectView, @NonNull EffectView carEffectView, @NonNull EffectView carFlowLightEffectView, @NonNull View flowViewSpace, @NonNull EffectView flowLightEffectView, @NonNull ConstraintLayout flowLightUserInfoView, @NonNull EffectView flowEffectView, @NonNull FrameLayout sendGiftNoticeView, @NonNull GiftFallingLayout giftFallingLayout, @NonNull EffectView giftEffectView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.topBarLayout = topBarLayout;
    this.exitButton = exitButton;
    this.brileLioTimer = brileLioTimer;
    this.layoutBrileLio = layoutBrileLio;
    this.clubMusic = clubMusic;
    this.rewardEffectView = rewardEffectView;
    this.carEffectView = carEffectView;
    this.carFlowLightEffectView = carFlowLightEffectView;
    this.flowViewSpace = flowViewSpace;
    this.flowLightEffectView = flowLightEffectView;
    this.flowLightUserInfoView = flowLightUserInfoView;
    this.flowEffectView = flowEffectView;
    this.sendGiftNoticeView = sendGiftNoticeView;
    this.giftFallingLayout = giftFallingLayout;
    this.giftEffectView = giftEffectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static FragmentClubRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. A true attachToParent requires a
   * non-null parent because addView is called on it.
   */
  @NonNull
  public static FragmentClubRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_club_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubRoomBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out of this block with id set to the failing lookup, so later ids are never
    // checked. Example: if only gift_effect_view is absent, all fifteen earlier lookups and the
    // three nested binds succeed first.
    missingId: {
      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.top_bar_layout;
      ConstraintLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      id = R.id.exit_button;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }
      id = R.id.brile_lio_timer;
      // The include is found by its id, and its raw View is checked before any nested bind. A
      // missing include therefore reports this id rather than an id inside it.
      View brileLioTimerView = ViewBindings.findChildViewById(rootView, id);
      if (brileLioTimerView == null) {
        break missingId;
      }
      // The nested bind works on the included tree. If it throws, none of the remaining outer ids
      // are looked up.
      GuardTreasureTimerBinding brileLioTimer = GuardTreasureTimerBinding.bind(brileLioTimerView);
      id = R.id.layout_brile_lio;
      View layoutBrileLioView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrileLioView == null) {
        break missingId;
      }
      // Same pattern as the timer: find the included root, check it, then bind it with the
      // included layout's own binding class.
      LayoutBrileLioBinding layoutBrileLio = LayoutBrileLioBinding.bind(layoutBrileLioView);
      id = R.id.club_music;
      View clubMusicView = ViewBindings.findChildViewById(rootView, id);
      if (clubMusicView == null) {
        break missingId;
      }
      // Last of the three includes. After this point only plain views remain to be found.
      ClubMusicBinding clubMusic = ClubMusicBinding.bind(clubMusicView);
      id = R.id.reward_effect_view;
      EffectView rewardEffectView = ViewBindings.findChildViewById(rootView, id);
      if (rewardEffectView == null) {
        break missingId;
      }
      id = R.id.car_effect_view;
      EffectView carEffectView = ViewBindings.findChildViewById(rootView, id);
      if (carEffectView == null) {
        break missingId;
      }
      id = R.id.car_flow_light_effect_view;
      EffectView carFlowLightEffectView = ViewBindings.findChildViewById(rootView, id);
      if (carFlowLightEffectView == null) {
        break missingId;
      }
      id = R.id.flow_view_space;
      // Stored as a plain View, so a view of any class under flow_view_space satisfies the lookup.
      View flowViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (flowViewSpace == null) {
        break missingId;
      }
      id = R.id.flow_light_effect_view;
      EffectView flowLightEffectView = ViewBindings.findChildViewById(rootView, id);
      if (flowLightEffectView == null) {
        break missingId;
      }
      id = R.id.flow_light_user_info_view;
      // Must be a ConstraintLayout or a subclass, or the assignment throws ClassCastException
      // instead of reporting a missing view.
      ConstraintLayout flowLightUserInfoView = ViewBindings.findChildViewById(rootView, id);
      if (flowLightUserInfoView == null) {
        break missingId;
      }
      id = R.id.flow_effect_view;
      EffectView flowEffectView = ViewBindings.findChildViewById(rootView, id);
      if (flowEffectView == null) {
        break missingId;
      }
      id = R.id.send_gift_notice_view;
      FrameLayout sendGiftNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftNoticeView == null) {
        break missingId;
      }
      id = R.id.gift_falling_layout;
      GiftFallingLayout giftFallingLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftFallingLayout == null) {
        break missingId;
      }
      id = R.id.gift_effect_view;
      EffectView giftEffectView = ViewBindings.findChildViewById(rootView, id);
      if (giftEffectView == null) {
        break missingId;
      }
      // Reached only when all sixteen lookups and the three nested binds have succeeded. The root
      // cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentClubRoomBinding((ConstraintLayout) rootView, rootLayout, topBarLayout, exitButton, brileLioTimer, layoutBrileLio, clubMusic, rewardEffectView, carEffectView, carFlowLightEffectView, flowViewSpace, flowLightEffectView, flowLightUserInfoView, flowEffectView, sendGiftNoticeView, giftFallingLayout, giftEffectView);
    }
    // Reached only through a break, with id still naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
