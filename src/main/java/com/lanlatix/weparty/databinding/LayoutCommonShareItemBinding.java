/*
 * Wraps one share item: a LinearLayout root with an icon ImageView and a label TextView. The item
 * is used standalone through inflate or nested inside the share row through bind.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout layout_common_share_item: one share button (icon over label).
 */
public final class LayoutCommonShareItemBinding implements ViewBinding {
  /**
   * The root is private, exposed only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * The constructor is private, so bind's null checks always precede construction.
   */
  private LayoutCommonShareItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This inflates unattached and adds on request. true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonShareItemBinding bind(@NonNull View rootView) {
    // Both lookups run before the check. The combined message names only the layout, so either id
    // may be the absent one.
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
    if (icon == null || label == null) {
      throw new NullPointerException("Missing required view in layout_common_share_item");
    }
    // The cast throws ClassCastException if the item root is not a LinearLayout.
    return new LayoutCommonShareItemBinding((LinearLayout) rootView, icon, label);
  }
}
