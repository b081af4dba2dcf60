/*
 * Binds the follow room list layout, whose root is a SmartRefreshLayout containing a RecyclerView.
 * bind finds the list by id and stores the root in two fields, rootView and refreshLayout. Both
 * fields therefore refer to the same object. The error on a missing list names the layout, not the
 * id.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout fragment_follow_room_list: the followed users' rooms, pull to refresh and load more.
 */
public final class FragmentFollowRoomListBinding implements ViewBinding {
  /**
   * Public, so it can be used directly or through getRoot; both give the same SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * Not found by id: bind assigns the root itself here, so anything set through this field acts on
   * the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFollowRoomListBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentFollowRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attachment is the explicit
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentFollowRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowRoomListBinding bind(@NonNull View rootView) {
    // Only the list is looked up. The root's type is enforced by the casts below, which throw
    // ClassCastException for any class other than SmartRefreshLayout.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_follow_room_list");
    }
    return new FragmentFollowRoomListBinding((SmartRefreshLayout) rootView, (SmartRefreshLayout) rootView, recyclerView);
  }
}
