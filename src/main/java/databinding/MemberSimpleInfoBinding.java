/*
 * Gives typed access to a member_simple_info tree: avatar, name, gender icon and level. Both the
 * layout and these ids are resolved through the room module's R. inflate builds the tree and calls
 * bind. bind looks the ids up in that order and throws with the name of the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.module.level.view.LevelView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.room.R;

/**
 * Binding for layout member_simple_info: a room member's avatar, name, gender and level.
 */
public final class MemberSimpleInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final LevelView level;

  /**
   * Private: only bind creates instances, and only after every view has been found.
   */
  private MemberSimpleInfoBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatar, @NonNull TextView name, @NonNull ImageView gender, @NonNull LevelView level) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.gender = gender;
    this.level = level;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberSimpleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSimpleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent lends layout params; the root joins parent only through the addView below.
    View root = inflater.inflate(R.layout.member_simple_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberSimpleInfoBinding bind(@NonNull View rootView) {
    int id;
    // Example: if name is missing, the break comes with id equal to R.id.name, gender and level
    // are skipped, and the message carries name's resource name.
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
      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }
      id = R.id.level;
      // The assignment enforces the LevelView type; a view of another class under this id throws
      // ClassCastException.
      LevelView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new MemberSimpleInfoBinding((LinearLayout) rootView, avatar, name, gender, level);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
