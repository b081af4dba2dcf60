/*
 * Provides typed access to the fragment_room_info layout: a LinearLayout root with a
 * NetworkImageView, three TextViews, an ImageView and a RoomMicModeSwitcher. inflate creates the
 * tree and hands it to bind. bind resolves the six children one by one and builds the holder only
 * if all of them are present. The fields are final and set once in the private constructor, so
 * each instance stays tied to the view tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.room.attr.widget.RoomMicModeSwitcher;

/** Binding for layout fragment_room_info. */
public final class FragmentRoomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView roomCover;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView roomId;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final ImageView followButton;

  @NonNull
  public final RoomMicModeSwitcher roomTypeSwitcher;

  private FragmentRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView roomCover, @NonNull TextView roomName, @NonNull TextView roomId, @NonNull TextView memberCount, @NonNull ImageView followButton, @NonNull RoomMicModeSwitcher roomTypeSwitcher) {
    this.rootView = rootView;
    this.roomCover = roomCover;
    this.roomName = roomName;
    this.roomId = roomId;
    this.memberCount = memberCount;
    this.followButton = followButton;
    this.roomTypeSwitcher = roomTypeSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_info, parent, false);
    // When attaching, the view is added only after inflate has produced it with layout parameters
    // derived from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first missing ID breaks out; later views are not
    // searched, so the error reports only that first gap.
    missingId: {
      id = R.id.room_cover;
      // If the view with this ID is of another type, the assignment to the declared type throws
      // ClassCastException rather than taking the break path.
      NetworkImageView roomCover = ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }
      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }
      id = R.id.room_id;
      TextView roomId = ViewBindings.findChildViewById(rootView, id);
      if (roomId == null) {
        break missingId;
      }
      id = R.id.member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }
      id = R.id.follow_button;
      ImageView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }
      id = R.id.room_type_switcher;
      RoomMicModeSwitcher roomTypeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (roomTypeSwitcher == null) {
        break missingId;
      }
      return new FragmentRoomInfoBinding((LinearLayout) rootView, roomCover, roomName, roomId, memberCount, followButton, roomTypeSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
