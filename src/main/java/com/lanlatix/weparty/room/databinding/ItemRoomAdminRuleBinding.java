/*
 * Binds the item_room_admin_rule layout to typed fields: a FrameLayout root holding a LinearLayout
 * background and two TextViews, leftText and rightText. Both inflate overloads build the view tree
 * and pass its root to bind, which is the only place an instance is made. bind finds each child by
 * id once, so callers read the fields instead of searching the tree.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout item_room_admin_rule.
 */
public final class ItemRoomAdminRuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  private ItemRoomAdminRuleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout background, @NonNull TextView leftText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.background = background;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomAdminRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomAdminRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, rather than
    // parent; parent only shapes the root's layout params. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_room_admin_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomAdminRuleBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so a break leaves it on the first child not found, checked in
    // the order background, leftText, rightText.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }
      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }
      return new ItemRoomAdminRuleBinding((FrameLayout) rootView, background, leftText, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
