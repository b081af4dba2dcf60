/*
 * Wraps an inflated item_room_emotion row: a LinearLayout holding a NetworkImageView and a
 * TextView, exposed as public final fields. The only inflate overload takes a parent and an attach
 * flag, inflates the layout and passes the root to bind. bind resolves both children before it
 * builds the binding.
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
 * Binding for layout item_room_emotion.
 */
public final class ItemRoomEmotionBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot; both give the same LinearLayout.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView ivEmotion;

  @NonNull
  public final android.widget.TextView tvName;

  private ItemRoomEmotionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView ivEmotion, @NonNull android.widget.TextView tvName) {
    this.rootView = rootView;
    this.ivEmotion = ivEmotion;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomEmotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; the flag is applied by addView below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_room_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomEmotionBinding bind(@NonNull View rootView) {
    // Both lookups run before the check, so the exception message names the layout but not which
    // id was absent. A root missing either child still throws.
    com.lanlatix.frame.image.view.NetworkImageView ivEmotion = ViewBindings.findChildViewById(rootView, R.id.iv_emotion);
    android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    if (ivEmotion == null || tvName == null) {
      throw new NullPointerException("Missing required view in item_room_emotion");
    }
    return new ItemRoomEmotionBinding((android.widget.LinearLayout) rootView, ivEmotion, tvName);
  }
}
