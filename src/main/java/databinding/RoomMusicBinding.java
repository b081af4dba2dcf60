/*
 * Binds the room_music layout, a LinearLayout root with an add icon and a music label. inflate
 * builds the tree and passes the root to bind. bind finds the icon and then the label, and throws
 * a NullPointerException naming the first missing id. When both exist, it returns a binding
 * holding the three views.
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
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout room_music.
 */
public final class RoomMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final TextView musicText;

  /**
   * Private, so both view fields have always been checked as non-null.
   */
  private RoomMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView addIcon, @NonNull TextView musicText) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.musicText = musicText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching follows below when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.room_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If add_icon is missing, music_text is never looked up and the message names add_icon.
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }
      id = R.id.music_text;
      TextView musicText = ViewBindings.findChildViewById(rootView, id);
      if (musicText == null) {
        break missingId;
      }
      return new RoomMusicBinding((LinearLayout) rootView, addIcon, musicText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
