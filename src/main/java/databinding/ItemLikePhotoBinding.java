/*
 * Wraps an item_like_photo row: a LinearLayout root with an avatar NetworkImageView and a name
 * TextView. inflate produces the tree and delegates to bind, which may also be called on a tree
 * inflated elsewhere as long as it has both child ids.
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
 * Typed holder for layout item_like_photo: its root and the views the code looks up by id.
 */
public final class ItemLikePhotoBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView avatar;

  @NonNull
  public final android.widget.TextView name;

  private ItemLikePhotoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView avatar, @NonNull android.widget.TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps parent's layout params for the root; the explicit addView only
    // happens on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_like_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikePhotoBinding bind(@NonNull View rootView) {
    com.lanlatix.frame.image.view.NetworkImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    android.widget.TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    // Both lookups run first and a single check throws with the layout name, so which id was
    // absent is not reported.
    if (avatar == null || name == null) {
      throw new NullPointerException("Missing required view in item_like_photo");
    }
    // The cast fails with ClassCastException unless the root is a LinearLayout.
    return new ItemLikePhotoBinding((android.widget.LinearLayout) rootView, avatar, name);
  }
}
