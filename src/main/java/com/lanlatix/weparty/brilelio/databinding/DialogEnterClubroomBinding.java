/*
 * Wraps the dialog_enter_clubroom layout: inflate builds the view tree and hands it to bind, which
 * finds the tips TextView under the FrameLayout root and keeps both as fields.
 */
package com.lanlatix.weparty.brilelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.brilelio.R;

/**
 * Binding for layout dialog_enter_clubroom: the countdown tips.
 */
public final class DialogEnterClubroomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tips;

  private DialogEnterClubroomBinding(@NonNull FrameLayout rootView, @NonNull TextView tips) {
    this.rootView = rootView;
    this.tips = tips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterClubroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_enter_clubroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterClubroomBinding bind(@NonNull View rootView) {
    TextView tips = ViewBindings.findChildViewById(rootView, R.id.tips);
    // The message here does not name the missing id, only the layout.
    if (tips == null) {
      throw new NullPointerException("Missing required view in dialog_enter_clubroom");
    }
    return new DialogEnterClubroomBinding((FrameLayout) rootView, tips);
  }
}
