/*
 * Wraps the family room list layout: a FrameLayout root holding one RecyclerView. inflate always
 * takes a parent argument and builds the tree. bind checks that the list exists before wrapping
 * it.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_family_room_list: the grid of a family's rooms.
 */
public final class FragmentFamilyRoomListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFamilyRoomListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers without a container pass null and false. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentFamilyRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_family_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyRoomListBinding bind(@NonNull View rootView) {
    // Only recycler_view is required. Since only that one lookup can fail, the error names the
    // layout rather than the id.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_family_room_list");
    }
    // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
    return new FragmentFamilyRoomListBinding((FrameLayout) rootView, recyclerView);
  }
}
