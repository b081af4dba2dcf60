/*
 * Inflates dialog_super_gift_energy_box and binds its root FrameLayout, its go TextView and its
 * close ImageView. Inflation always runs detached and then goes through bind, the sole caller of
 * the private constructor, which throws when either view is absent.
 */
package com.lanlatix.weparty.operation.export.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.operation.export.R;

/**
 * Binding for layout dialog_super_gift_energy_box: the root and each view with an id.
 */
public final class DialogSuperGiftEnergyBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final ImageView btnClose;

  private DialogSuperGiftEnergyBoxBinding(@NonNull FrameLayout rootView, @NonNull TextView btnGo, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuperGiftEnergyBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuperGiftEnergyBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not parent; a non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_super_gift_energy_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuperGiftEnergyBoxBinding bind(@NonNull View rootView) {
    // Both ids are searched under the root; a view of another type under an id fails with
    // ClassCastException at the assignment, before the null check.
    TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    if (btnGo == null || btnClose == null) {
      throw new NullPointerException("Missing required view in dialog_super_gift_energy_box");
    }
    // Requires the root to be a FrameLayout.
    return new DialogSuperGiftEnergyBoxBinding((FrameLayout) rootView, btnGo, btnClose);
  }
}
