/*
 * Binds the item_room_card layout to typed fields: a LinearLayout root holding a NetworkImageView
 * roomCover and the TextViews roomName, ownerName and memberCount. inflate builds the tree and
 * hands its root to bind, which finds all four children by id and is the only place an instance is
 * made.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout item_room_card: a room list's room card.
 */
public final class ItemRoomCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView roomCover;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final TextView memberCount;

  private ItemRoomCardBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView roomCover,
      @NonNull TextView roomName, @NonNull TextView ownerName, @NonNull TextView memberCount) {
    this.rootView = rootView;
    this.roomCover = roomCover;
    this.roomName = roomName;
    this.ownerName = ownerName;
    this.memberCount = memberCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the result the layout's root, not parent; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_room_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomCardBinding bind(@NonNull View rootView) {
    // All four lookups run before the single check below, and the exception names the layout, not
    // which of the ids was absent.
    NetworkImageView roomCover = ViewBindings.findChildViewById(rootView, R.id.room_cover);
    TextView roomName = ViewBindings.findChildViewById(rootView, R.id.room_name);
    TextView ownerName = ViewBindings.findChildViewById(rootView, R.id.owner_name);
    TextView memberCount = ViewBindings.findChildViewById(rootView, R.id.member_count);
    if (roomCover == null || roomName == null || ownerName == null || memberCount == null) {
      throw new NullPointerException("Missing required view in item_room_card");
    }
    // The cast throws ClassCastException if rootView is not a LinearLayout.
    return new ItemRoomCardBinding((LinearLayout) rootView, roomCover, roomName, ownerName, memberCount);
  }
}
