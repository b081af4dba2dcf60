/*
 * Gives typed access to the six child views of the activity_image_select_frame layout, plus its
 * FrameLayout root. The static inflate methods inflate the layout detached, attach it only on
 * request and pass it to bind. bind is also the entry point for a view inflated elsewhere. It
 * looks up the children by id in declaration order and throws NullPointerException with the name
 * of the first missing id. Only when all six are found does it build the instance, whose fields
 * stay fixed.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout activity_image_select_frame (the frame media picker: back, album selector and name, grid, album panel). */
public final class ActivityImageSelectBinding implements ViewBinding {
  /**
   * This field is private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView back;

  /**
   * Typed only as View, so any view class may carry this id; the same holds for folderPanel.
   */
  @NonNull
  public final android.view.View folderSelector;

  @NonNull
  public final android.widget.TextView folderName;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView imageList;

  @NonNull
  public final android.view.View folderPanel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView folderList;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ActivityImageSelectBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView back, @NonNull android.view.View folderSelector, @NonNull android.widget.TextView folderName, @NonNull androidx.recyclerview.widget.RecyclerView imageList, @NonNull android.view.View folderPanel, @NonNull androidx.recyclerview.widget.RecyclerView folderList) {
    this.rootView = rootView;
    this.back = back;
    this.folderSelector = folderSelector;
    this.folderName = folderName;
    this.imageList = imageList;
    this.folderPanel = folderPanel;
    this.folderList = folderList;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and skips its XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout root that bind expects;
    // addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.activity_image_select_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSelectBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the throw, so later views are not
    // searched.
    missingId: {
      id = R.id.back;
      android.widget.ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.folder_selector;
      android.view.View folderSelector = ViewBindings.findChildViewById(rootView, id);
      if (folderSelector == null) {
        break missingId;
      }
      id = R.id.folder_name;
      android.widget.TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }
      id = R.id.image_list;
      androidx.recyclerview.widget.RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }
      id = R.id.folder_panel;
      android.view.View folderPanel = ViewBindings.findChildViewById(rootView, id);
      if (folderPanel == null) {
        break missingId;
      }
      id = R.id.folder_list;
      androidx.recyclerview.widget.RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }
      // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException.
      return new ActivityImageSelectBinding((android.widget.FrameLayout) rootView, back, folderSelector, folderName, imageList, folderPanel, folderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached after any break, while id still holds the failed lookup, so the message names that
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
