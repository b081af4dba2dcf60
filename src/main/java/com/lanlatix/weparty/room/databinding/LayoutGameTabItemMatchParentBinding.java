/*
 * Binds the layout_game_tab_item_match_parent layout: a FrameLayout root holding a GameTextView
 * named textView and a plain View named indicator. inflate builds the tree and hands its root to
 * bind, which finds both children by id and is the only place an instance is made.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.game.GameTextView;
import com.lanlatix.weparty.room.R;

/** Binding for layout layout_game_tab_item_match_parent. */
public final class LayoutGameTabItemMatchParentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GameTextView textView;

  /**
   * Typed only as View, so callers get no subtype-specific methods without a cast.
   */
  @NonNull
  public final View indicator;

  private LayoutGameTabItemMatchParentBinding(@NonNull FrameLayout rootView, @NonNull GameTextView textView, @NonNull View indicator) {
    this.rootView = rootView;
    this.textView = textView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameTabItemMatchParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameTabItemMatchParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the result the layout's root; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_game_tab_item_match_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameTabItemMatchParentBinding bind(@NonNull View rootView) {
    int id;
    // text_view is tried first, so if both views are absent the message names text_view.
    missingId: {
      id = R.id.text_view;
      GameTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      // The cast needs a FrameLayout root.
      return new LayoutGameTabItemMatchParentBinding((FrameLayout) rootView, textView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
