/*
 * Holds typed references to the five child views of the item_rocket_top layout under a
 * LinearLayout root: two image views, a network image view and two text views. inflate builds the
 * layout and passes the root to bind. bind resolves the views one by one in a fixed order and
 * throws, naming the first one it cannot find.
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
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_rocket_top.
 */
public final class ItemRocketTopBinding implements ViewBinding {
  /**
   * Because this field is private, callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final NetworkImageView avatarIv;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView scoreTv;

  private ItemRocketTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView rankIcon, @NonNull NetworkImageView avatarIv, @NonNull ImageView avatarFrame, @NonNull TextView nameTv, @NonNull TextView scoreTv) {
    this.rootView = rootView;
    this.rankIcon = rankIcon;
    this.avatarIv = avatarIv;
    this.avatarFrame = avatarFrame;
    this.nameTv = nameTv;
    this.scoreTv = scoreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRocketTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRocketTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the returned view stays the layout root; the parent
    // here only provides layout params.
    View root = inflater.inflate(R.layout.item_rocket_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRocketTopBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the missing view. For example, if avatar_iv is absent, id ends as
    // R.id.avatar_iv, and avatar_frame, name_tv and score_tv are not searched.
    missingId: {
      id = R.id.rank_icon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }
      id = R.id.avatar_iv;
      NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }
      id = R.id.avatar_frame;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }
      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }
      // This line is reached only when all five lookups succeeded.
      return new ItemRocketTopBinding((LinearLayout) rootView, rankIcon, avatarIv, avatarFrame, nameTv, scoreTv);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
