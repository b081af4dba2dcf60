/*
 * View binding for dialog_mic_charm_pk_select_time. It offers only the three-argument inflate,
 * keeps rootView public, and its bind fetches all four views before checking any, throwing one
 * NullPointerException that names the layout but not which view was absent.
 */
package com.lanlatix.weparty.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;
import com.lanlatix.weparty.game.R;

/**
 * Binding for layout dialog_mic_charm_pk_select_time: cancel, confirm and the hour and minute wheels.
 */
public final class DialogMicCharmPkSelectTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final Wheel3DView hourWheel;

  @NonNull
  public final Wheel3DView minuteWheel;

  private DialogMicCharmPkSelectTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull Wheel3DView hourWheel, @NonNull Wheel3DView minuteWheel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMicCharmPkSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so this layout's own root comes back; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_mic_charm_pk_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMicCharmPkSelectTimeBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's children and their descendants, not the root view
    // itself.
    TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    TextView confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
    Wheel3DView hourWheel = ViewBindings.findChildViewById(rootView, R.id.hour_wheel);
    Wheel3DView minuteWheel = ViewBindings.findChildViewById(rootView, R.id.minute_wheel);
    // A single null among the four fails the bind, so a layout edit that drops either wheel
    // surfaces here.
    if (cancel == null || confirm == null || hourWheel == null || minuteWheel == null) {
      throw new NullPointerException("Missing required view in dialog_mic_charm_pk_select_time");
    }
    // Cast to LinearLayout: the layout's root must be that type or a ClassCastException is thrown.
    return new DialogMicCharmPkSelectTimeBinding((LinearLayout) rootView, cancel, confirm, hourWheel, minuteWheel);
  }
}
