/*
 * Binds a folder row made of count text, folder image, name text and arrow icon. inflate creates
 * the row without attaching it, optionally adds it to the parent, and passes it to bind. bind
 * finds the four children by id and fails fast if any of them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ImageFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final NetworkImageView folderImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ImageView arrowIcon;

  public ImageFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView countText, @NonNull NetworkImageView folderImage,
      @NonNull AppCompatTextView nameText, @NonNull ImageView arrowIcon) {
    this.rootView = rootView;
    this.countText = countText;
    this.folderImage = folderImage;
    this.nameText = nameText;
    this.arrowIcon = arrowIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the row still takes layout params from parent while attaching is
    // left to the step below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_image_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in the order count, image, name, arrow, so when several views are missing the
      // error names the first one in that order. For example, with the image and the arrow both
      // absent, the message reports folder_iv.
      id = R.id.folder_image_count_tv;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.folder_iv;
      NetworkImageView folderImage = ViewBindings.findChildViewById(rootView, id);
      if (folderImage == null) {
        break missingId;
      }

      id = R.id.folder_name_tv;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ic_arrow_right;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new ImageFolderBinding((ConstraintLayout) rootView, countText, folderImage,
          nameText, arrowIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
