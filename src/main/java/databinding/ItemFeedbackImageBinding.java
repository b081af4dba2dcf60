/*
 * Holds the FrameLayout root of item_feedback_image together with its image and delete-icon
 * ImageViews. bind resolves the two children in order and reports the first one that is missing by
 * its resource name.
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

/** Binding for layout item_feedback_image. */
public final class ItemFeedbackImageBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.ImageView ivDelete;

  private ItemFeedbackImageBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivImage, @NonNull android.widget.ImageView ivDelete) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feedback_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImageBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path; the success
    // path returns from inside it. Example: if iv_image is found but iv_delete is not, id is
    // R.id.iv_delete when the block exits.
    missingId: {
      id = R.id.iv_image;
      android.widget.ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.iv_delete;
      android.widget.ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }
      return new ItemFeedbackImageBinding((android.widget.FrameLayout) rootView, ivImage, ivDelete);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
