/*
 * Binds the item_medal_preview layout: a FrameLayout root and the FrameLayout fl_medal inside it.
 * inflate creates the layout without attaching it, then adds it to parent only if asked, and
 * passes the root to bind. bind requires fl_medal and throws if it is absent.
 */
package com.lanlatix.weparty.level.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.level.R;

/**
 * Binding for layout item_medal_preview: one medal page, the frame that holds the medal view.
 */
public final class ItemMedalPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMedal;

  private ItemMedalPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMedal) {
    this.rootView = rootView;
    this.flMedal = flMedal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_medal_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalPreviewBinding bind(@NonNull View rootView) {
    FrameLayout flMedal = ViewBindings.findChildViewById(rootView, R.id.fl_medal);
    if (flMedal == null) {
      // This message names the layout, not the id, since only one view is looked up here.
      throw new NullPointerException("Missing required view in item_medal_preview");
    }
    // The root must itself be a FrameLayout for this cast to succeed.
    return new ItemMedalPreviewBinding((FrameLayout) rootView, flMedal);
  }
}
