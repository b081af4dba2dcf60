/*
 * View binding for item_choice_media. inflate makes the row from the layout and hands it to bind,
 * which looks up iv_check, iv_avatar and iv_media and stores them with the LinearLayout root.
 * Because bind throws when any of them is absent, each instance holds all three views.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout item_choice_media: a video message row of the report's chat step. */
public final class ItemChoiceMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final NetworkImageView ivMedia;

  /**
   * Only bind calls this constructor, and only after all three views were found.
   */
  private ItemChoiceMediaBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck, @NonNull NetworkImageView ivAvatar, @NonNull NetworkImageView ivMedia) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivAvatar = ivAvatar;
    this.ivMedia = ivMedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so nothing is attached and no parent layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoiceMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView does it, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.item_choice_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceMediaBinding bind(@NonNull View rootView) {
    ImageView ivCheck = ViewBindings.findChildViewById(rootView, R.id.iv_check);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    NetworkImageView ivMedia = ViewBindings.findChildViewById(rootView, R.id.iv_media);
    // A single check covers all three views, and the message names the layout rather than the
    // missing view.
    if (ivCheck == null || ivAvatar == null || ivMedia == null) {
      throw new NullPointerException("Missing required view in item_choice_media");
    }
    // The cast expects the layout's root to be a LinearLayout.
    return new ItemChoiceMediaBinding((LinearLayout) rootView, ivCheck, ivAvatar, ivMedia);
  }
}
