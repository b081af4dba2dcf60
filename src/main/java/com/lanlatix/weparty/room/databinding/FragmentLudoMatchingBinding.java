/*
 * Inflates fragment_ludo_matching and resolves seven required child views into final fields; two
 * are GameButton widgets and two are nested ConstraintLayouts. Only the three-argument inflate is
 * offered: it inflates, optionally attaches, and passes the root to bind. bind checks each view in
 * turn and returns a binding only when all seven exist; otherwise it throws with the first missing
 * ID.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.game.GameButton;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout fragment_ludo_matching: the ludo game's matching page (title, fee, seats, back/start, exit).
 */
public final class FragmentLudoMatchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitIv;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView gameFeeTv;

  @NonNull
  public final ConstraintLayout matchingMicSeatCl;

  @NonNull
  public final GameButton backBtn;

  @NonNull
  public final GameButton startBtn;

  /**
   * Private, and bind is the only caller, so every field is non-null once an instance exists.
   */
  private FragmentLudoMatchingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView exitIv,
      @NonNull ConstraintLayout titleCl, @NonNull TextView titleTv, @NonNull TextView gameFeeTv,
      @NonNull ConstraintLayout matchingMicSeatCl, @NonNull GameButton backBtn, @NonNull GameButton startBtn) {
    this.rootView = rootView;
    this.exitIv = exitIv;
    this.titleCl = titleCl;
    this.titleTv = titleTv;
    this.gameFeeTv = gameFeeTv;
    this.matchingMicSeatCl = matchingMicSeatCl;
    this.backBtn = backBtn;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLudoMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root even when a parent is given. The
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_ludo_matching, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLudoMatchingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break out of this block leaves id at the first view that
    // is absent.
    missingId: {
      id = R.id.exit_iv;
      ImageView exitIv = ViewBindings.findChildViewById(rootView, id);
      if (exitIv == null) break missingId;
      id = R.id.title_cl;
      ConstraintLayout titleCl = ViewBindings.findChildViewById(rootView, id);
      if (titleCl == null) break missingId;
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) break missingId;
      id = R.id.game_fee_tv;
      TextView gameFeeTv = ViewBindings.findChildViewById(rootView, id);
      if (gameFeeTv == null) break missingId;
      id = R.id.matching_mic_seat_cl;
      ConstraintLayout matchingMicSeatCl = ViewBindings.findChildViewById(rootView, id);
      if (matchingMicSeatCl == null) break missingId;
      id = R.id.back_btn;
      // Assigned to GameButton, so a view of another type at back_btn or start_btn makes the
      // lookup throw ClassCastException.
      GameButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) break missingId;
      id = R.id.start_btn;
      GameButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) break missingId;
      return new FragmentLudoMatchingBinding((ConstraintLayout) rootView, exitIv, titleCl, titleTv, gameFeeTv,
          matchingMicSeatCl, backBtn, startBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if exit_iv, title_cl and title_tv exist but game_fee_tv does not, the message ends
    // with game_fee_tv's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
