/*
 * Binds the fragment_room_member_info layout: a LinearLayout root with a NetworkImageView and five
 * TextViews. inflate builds the view tree and forwards it to bind. bind looks up each child by ID
 * in a fixed sequence and constructs the holder only after every lookup has returned a view. Its R
 * class is imported from com.lanlatix.weparty.room rather than com.lanlatix.weparty, so its layout
 * and IDs resolve against that class.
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
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout fragment_room_member_info.
 */
public final class FragmentRoomMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView followButton;

  @NonNull
  public final TextView micOffButton;

  @NonNull
  public final TextView kickButton;

  private FragmentRoomMemberInfoBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatarView, @NonNull TextView nameText, @NonNull TextView idText, @NonNull TextView followButton, @NonNull TextView micOffButton, @NonNull TextView kickButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.idText = idText;
    this.followButton = followButton;
    this.micOffButton = micOffButton;
    this.kickButton = kickButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a detached root with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomMemberInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id holding the ID that was not
    // found. For example, if kick_button is absent, the first five lookups succeed and the message
    // names kick_button.
    missingId: {
      id = R.id.avatar_view;
      NetworkImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }
      id = R.id.follow_button;
      TextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }
      id = R.id.mic_off_button;
      TextView micOffButton = ViewBindings.findChildViewById(rootView, id);
      if (micOffButton == null) {
        break missingId;
      }
      id = R.id.kick_button;
      TextView kickButton = ViewBindings.findChildViewById(rootView, id);
      if (kickButton == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; the six children are passed in
      // lookup order.
      return new FragmentRoomMemberInfoBinding((LinearLayout) rootView, avatarView, nameText, idText, followButton, micOffButton, kickButton);
    }
    // getResourceName yields the full resource name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
