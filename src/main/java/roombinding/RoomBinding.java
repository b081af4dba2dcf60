/*
 * Binds the room layout, whose root is itself the fl_room FrameLayout. bind checks the root's own
 * ID instead of searching children, and the binding holds that one view twice, as root and as
 * flRoom.
 */
package roombinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.room.R;

/**
 * Binding for layout room: the room screen's one container (fl_room) for the room type's fragment.
 */
public final class RoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoom;

  private RoomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoom) {
    this.rootView = rootView;
    this.flRoom = flRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's XML layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBinding bind(@NonNull View rootView) {
    // Checks rootView's own ID, so a tree that has fl_room only as a descendant still fails here.
    if (rootView.getId() != R.id.fl_room) {
      String missingId = rootView.getResources().getResourceName(R.id.fl_room);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    FrameLayout flRoom = (FrameLayout) rootView;
    // The same object fills both fields, so getRoot() and flRoom are one view.
    return new RoomBinding(flRoom, flRoom);
  }
}
