/*
 * Binds the item_medal_level layout: a FrameLayout root holding a single MedalView. inflate
 * creates the layout, attaches it to parent only on request, and passes the root to bind. bind
 * requires v_medal_view and throws if it is absent.
 */
package com.lanlatix.weparty.medal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.medal.R;
import com.lanlatix.weparty.medal.view.MedalView;

/**
 * Binding for layout item_medal_level: one medal of the detail screen's level row.
 */
public final class ItemMedalLevelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MedalView vMedalView;

  private ItemMedalLevelBinding(@NonNull FrameLayout rootView, @NonNull MedalView vMedalView) {
    this.rootView = rootView;
    this.vMedalView = vMedalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_medal_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalLevelBinding bind(@NonNull View rootView) {
    MedalView vMedalView = ViewBindings.findChildViewById(rootView, R.id.v_medal_view);
    // With only one view to find, the message names the layout rather than the id.
    if (vMedalView == null) {
      throw new NullPointerException("Missing required view in item_medal_level");
    }
    // The root must be a FrameLayout for this cast to succeed.
    return new ItemMedalLevelBinding((FrameLayout) rootView, vMedalView);
  }
}
