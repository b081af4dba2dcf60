/*
 * Holds typed references to the avatar, name, gender icon and kickout views of the item_room_admin
 * layout under a LinearLayout root. inflate builds the layout and hands its root to bind. bind
 * resolves the four views in order and throws with the resource name of the first missing one.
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

/** Binding for layout item_room_admin. */
public final class ItemRoomAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatar here is the fresco-package NetworkImageView, so the layout must declare that class.
   */
  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView kickout;

  private ItemRoomAdminBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatar, @NonNull TextView name, @NonNull ImageView genderIcon, @NonNull ImageView kickout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.genderIcon = genderIcon;
    this.kickout = kickout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout params. addView below attaches the view when asked,
    // and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_room_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomAdminBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries the current id out of this block. For example, with avatar and name found
    // but gender_icon missing, id ends at R.id.gender_icon and kickout is never searched.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.gender_icon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }
      id = R.id.kickout;
      ImageView kickout = ViewBindings.findChildViewById(rootView, id);
      if (kickout == null) {
        break missingId;
      }
      return new ItemRoomAdminBinding((LinearLayout) rootView, avatar, name, genderIcon, kickout);
    }
    // This line is reached only by a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
