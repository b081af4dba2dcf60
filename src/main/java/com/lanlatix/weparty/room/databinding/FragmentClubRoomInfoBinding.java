/*
 * Binds the club room info layout's cover image and name text. inflate builds the tree, and bind
 * checks room_cover and then room_name. bind either wraps both with the LinearLayout root or
 * throws, naming the first absent id.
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
import com.lanlatix.weparty.R;

/** Binding for layout fragment_club_room_info. */
public final class FragmentClubRoomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This NetworkImageView is the class from com.lanlatix.frame.commonui.fresco, so its methods are
   * that class's.
   */
  @NonNull
  public final NetworkImageView roomCover;

  @NonNull
  public final TextView roomName;

  /**
   * Private; only bind constructs it, after both lookups have succeeded.
   */
  private FragmentClubRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView roomCover, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.roomCover = roomCover;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static FragmentClubRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, as addView is called on it. The parent
   * otherwise only shapes the root's layout params.
   */
  @NonNull
  public static FragmentClubRoomInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_club_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubRoomInfoBinding bind(@NonNull View rootView) {
    int id;
    // Example: if room_name is absent, room_cover was found, and the message names room_name's
    // resource.
    missingId: {
      id = R.id.room_cover;
      NetworkImageView roomCover = ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }
      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }
      // The cast requires a LinearLayout as the layout's top element.
      return new FragmentClubRoomInfoBinding((LinearLayout) rootView, roomCover, roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
