/*
 * Binds the room_info layout, a LinearLayout root with a NetworkImageView cover, name and id text
 * views, and a follow button that is a TextView. inflate builds the views and hands the root to
 * bind. bind requires all four children and throws a NullPointerException naming the first missing
 * id. The resulting object only holds references and adds no behavior.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout room_info. */
public final class RoomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView roomCover;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView roomId;

  @NonNull
  public final TextView followButton;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private RoomInfoBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView roomCover, @NonNull TextView roomName, @NonNull TextView roomId, @NonNull TextView followButton) {
    this.rootView = rootView;
    this.roomCover = roomCover;
    this.roomName = roomName;
    this.roomId = roomId;
    this.followButton = followButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up in order: cover, name, id, follow button. id always names the lookup in
      // progress, so a break reports exactly that view.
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
      id = R.id.room_id;
      TextView roomId = ViewBindings.findChildViewById(rootView, id);
      if (roomId == null) {
        break missingId;
      }
      id = R.id.follow_button;
      TextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }
      // The cast requires the root of room_info to be a LinearLayout.
      return new RoomInfoBinding((LinearLayout) rootView, roomCover, roomName, roomId, followButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
