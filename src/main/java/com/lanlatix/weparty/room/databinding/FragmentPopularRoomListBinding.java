/*
 * Inflates fragment_popular_room_list and binds a SmartRefreshLayout and a RecyclerView found
 * under a NestedScrollingLayout root. Only those two are looked up. The stickyHeader field is
 * filled with the root view itself, so getRoot and stickyHeader refer to the same object.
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
import com.lanlatix.weparty.commonui.widget.nestedscrolling.NestedScrollingLayout;
import com.lanlatix.weparty.room.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for layout fragment_popular_room_list: the popular list (banners, ranks, country tabs) under the sticky header. */
public final class FragmentPopularRoomListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollingLayout rootView;

  /**
   * Set in bind to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final NestedScrollingLayout stickyHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPopularRoomListBinding(@NonNull NestedScrollingLayout rootView, @NonNull NestedScrollingLayout stickyHeader, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.stickyHeader = stickyHeader;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_ attributes are ignored and the caller must
    // attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root. addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_popular_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopularRoomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is refresh_layout, then recycler_view. The first null ends the block with
      // id still naming that view.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast twice, once for rootView and once for stickyHeader. No lookup is done for
      // the header, because findChildViewById only searches the root's descendants.
      return new FragmentPopularRoomListBinding((NestedScrollingLayout) rootView, (NestedScrollingLayout) rootView, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
