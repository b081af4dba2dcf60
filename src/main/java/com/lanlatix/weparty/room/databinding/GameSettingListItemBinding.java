/*
 * Binds game_setting_list_item, whose FrameLayout root holds a title TextView and a DotView under
 * new_dot. bind looks up title first and then new_dot, and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.dot.DotView;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout game_setting_list_item: a game room setting entry's title and its new dot.
 */
public final class GameSettingListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final DotView newDot;

  private GameSettingListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull DotView newDot) {
    this.rootView = rootView;
    this.title = title;
    this.newDot = newDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Callers always supply the parent and attach flag here; with a parent and false, the root
   * receives that parent's layout parameters without being added to it.
   */
  @NonNull
  public static GameSettingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSettingListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.new_dot;
      DotView newDot = ViewBindings.findChildViewById(rootView, id);
      if (newDot == null) {
        break missingId;
      }
      // The cast to FrameLayout runs only after both children are found; a root of another class
      // fails here with ClassCastException.
      return new GameSettingListItemBinding((FrameLayout) rootView, title, newDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
