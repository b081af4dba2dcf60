/*
 * Binds the game room chat switch layout: a LinearLayout root with one RecyclerView. inflate
 * builds the tree, and bind either wraps the list or throws with the list's resource name.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.room.R;

/**
 * Binding for layout fragment_game_room_chat_switch: the game room's chat modes.
 */
public final class FragmentGameRoomChatSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind is the only caller, so recyclerView is non-null in any instance.
   */
  private FragmentGameRoomChatSwitchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so pass null and false to inflate without a container. A
   * true attachToParent needs a non-null parent, as addView is called on it.
   */
  @NonNull
  public static FragmentGameRoomChatSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_room_chat_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameRoomChatSwitchBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed. id is kept in a variable so the error can
    // name it through getResourceName.
    int id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView != null) {
      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentGameRoomChatSwitchBinding((LinearLayout) rootView, recyclerView);
    }
    // Reached only when recycler_view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
