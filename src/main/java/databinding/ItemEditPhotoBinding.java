/*
 * Gives typed access to an item_edit_photo cell: its FrameLayout root, the NetworkImageView photo,
 * and the add and delete ImageViews. Either inflate overload creates the tree and passes it to
 * bind; the one-argument form inflates with no parent, so the root gets no layout params from a
 * container.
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
 * Typed holder for layout item_edit_photo: its root and the views the code looks up by id.
 */
public final class ItemEditPhotoBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView photo;

  @NonNull
  public final android.widget.ImageView add;

  @NonNull
  public final android.widget.ImageView delete;

  private ItemEditPhotoBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView photo, @NonNull android.widget.ImageView add, @NonNull android.widget.ImageView delete) {
    this.rootView = rootView;
    this.photo = photo;
    this.add = add;
    this.delete = delete;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_photo, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditPhotoBinding bind(@NonNull View rootView) {
    // All three lookups run before any check, and one combined test throws, so the message names
    // the layout but not which id was missing.
    com.lanlatix.frame.image.view.NetworkImageView photo = ViewBindings.findChildViewById(rootView, R.id.photo);
    android.widget.ImageView add = ViewBindings.findChildViewById(rootView, R.id.add);
    android.widget.ImageView delete = ViewBindings.findChildViewById(rootView, R.id.delete);
    if (photo == null || add == null || delete == null) {
      throw new NullPointerException("Missing required view in item_edit_photo");
    }
    // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
    // ClassCastException.
    return new ItemEditPhotoBinding((android.widget.FrameLayout) rootView, photo, add, delete);
  }
}
