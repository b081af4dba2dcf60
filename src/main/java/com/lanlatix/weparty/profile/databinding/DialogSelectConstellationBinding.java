/*
 * Ties layout dialog_select_constellation to typed fields: inflate builds the view tree and hands
 * it to bind, which finds the cancel button, confirm button and the Wheel3DView by id and wraps
 * them with the root. Unlike bindings that stop at the first absent view, bind looks up all three
 * before one combined check.
 */
package com.lanlatix.weparty.profile.databinding;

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
import com.lanlatix.weparty.profile.R;

/**
 * Binding for layout dialog_select_constellation: cancel, confirm and the constellation wheel.
 */
public final class DialogSelectConstellationBinding implements ViewBinding {
  /**
   * Public here, alongside getRoot, which returns the same view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final Wheel3DView wheelView;

  private DialogSelectConstellationBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull Wheel3DView wheelView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_constellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectConstellationBinding bind(@NonNull View rootView) {
    TextView cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
    TextView confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
    Wheel3DView wheelView = ViewBindings.findChildViewById(rootView, R.id.wheel_view);
    // The message does not say which of the three views is absent.
    if (cancelButton == null || confirmButton == null || wheelView == null) {
      throw new NullPointerException("Missing required view in dialog_select_constellation");
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new DialogSelectConstellationBinding((LinearLayout) rootView, cancelButton, confirmButton, wheelView);
  }
}
