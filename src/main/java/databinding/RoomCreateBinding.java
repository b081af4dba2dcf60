/*
 * Holds typed references to the seven child views of the room_create layout under a LinearLayout
 * root. inflate creates the tree and calls bind, which walks the ids in a fixed order from
 * back_btn to create_button. Each step sets id before its lookup, so the first null found breaks
 * out with that id, which becomes the resource name in a NullPointerException. The binding is
 * built only when all seven views are found, so its fields are never null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout room_create: back button, room cover with its camera icon, name input with its hint and
 * counter, and the create button.
 */
public final class RoomCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final NetworkImageView roomCover;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final EditText roomNameInput;

  @NonNull
  public final TextView nameHintText;

  @NonNull
  public final TextView nameCountText;

  @NonNull
  public final TextView createButton;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private RoomCreateBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull NetworkImageView roomCover, @NonNull ImageView cameraIcon, @NonNull EditText roomNameInput,
      @NonNull TextView nameHintText, @NonNull TextView nameCountText, @NonNull TextView createButton) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.roomCover = roomCover;
    this.cameraIcon = cameraIcon;
    this.roomNameInput = roomNameInput;
    this.nameHintText = nameHintText;
    this.nameCountText = nameCountText;
    this.createButton = createButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params that fit
    // that parent; addView then attaches it with those params.
    View root = inflater.inflate(R.layout.room_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }
      id = R.id.room_cover;
      NetworkImageView roomCover = ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }
      // Example: if the first three views are found but room_name_input is not, id is
      // room_name_input when the break runs, and the remaining three ids are never looked up.
      id = R.id.room_name_input;
      EditText roomNameInput = ViewBindings.findChildViewById(rootView, id);
      if (roomNameInput == null) {
        break missingId;
      }
      id = R.id.name_hint_text;
      TextView nameHintText = ViewBindings.findChildViewById(rootView, id);
      if (nameHintText == null) {
        break missingId;
      }
      id = R.id.name_count_text;
      TextView nameCountText = ViewBindings.findChildViewById(rootView, id);
      if (nameCountText == null) {
        break missingId;
      }
      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }
      return new RoomCreateBinding((LinearLayout) rootView, backBtn, roomCover, cameraIcon, roomNameInput,
          nameHintText, nameCountText, createButton);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
