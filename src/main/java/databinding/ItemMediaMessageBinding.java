/*
 * Exposes the views of an item_media_message row: a LinearLayout root holding a time-line
 * TextView, an llRow LinearLayout, avatar and media NetworkImageViews from the fresco package, and
 * a ProgressBar for send state. inflate creates the tree under an optional parent and passes it to
 * bind, which resolves all five children and only then builds the holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_media_message: an image or video message: time line, avatar, the picture (a video's cover), send status.
 */
public final class ItemMediaMessageBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTimeLine;

  /**
   * llRow is a LinearLayout found beneath the root by its own id, distinct from rootView.
   */
  @NonNull
  public final android.widget.LinearLayout llRow;

  @NonNull
  public final com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar;

  @NonNull
  public final com.lanlatix.frame.commonui.fresco.NetworkImageView ivMedia;

  @NonNull
  public final android.widget.ProgressBar pbMsgState;

  private ItemMediaMessageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTimeLine, @NonNull android.widget.LinearLayout llRow, @NonNull com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar, @NonNull com.lanlatix.frame.commonui.fresco.NetworkImageView ivMedia, @NonNull android.widget.ProgressBar pbMsgState) {
    this.rootView = rootView;
    this.tvTimeLine = tvTimeLine;
    this.llRow = llRow;
    this.ivAvatar = ivAvatar;
    this.ivMedia = ivMedia;
    this.pbMsgState = pbMsgState;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so parent only supplies layout params; attachToParent true
    // triggers the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_media_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaMessageBinding bind(@NonNull View rootView) {
    // All five lookups run beneath the root before any check, so each is attempted even when an
    // earlier one already returned null.
    android.widget.TextView tvTimeLine = ViewBindings.findChildViewById(rootView, R.id.tv_time_line);
    android.widget.LinearLayout llRow = ViewBindings.findChildViewById(rootView, R.id.ll_row);
    com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    com.lanlatix.frame.commonui.fresco.NetworkImageView ivMedia = ViewBindings.findChildViewById(rootView, R.id.iv_media);
    android.widget.ProgressBar pbMsgState = ViewBindings.findChildViewById(rootView, R.id.pb_msg_state);
    // Any null among the five throws with the layout name only, not the id that was absent.
    if (tvTimeLine == null || llRow == null || ivAvatar == null || ivMedia == null || pbMsgState == null) {
      throw new NullPointerException("Missing required view in item_media_message");
    }
    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemMediaMessageBinding((android.widget.LinearLayout) rootView, tvTimeLine, llRow, ivAvatar, ivMedia, pbMsgState);
  }
}
