/*
 * Binds fragment_image_preview to its one zoomable image. inflate inflates the layout detached and
 * adds it to the parent only when attachToParent is set. bind then finds the image by id and casts
 * the root to FrameLayout. A missing image throws a NullPointerException whose message is fixed
 * and does not name the id.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.zoomable.ZoomableDraweeView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_image_preview (ImagePreviewFragment's): one zoomable image.
 */
public final class StoreTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ZoomableDraweeView image;

  private StoreTabBinding(@NonNull FrameLayout rootView, @NonNull ZoomableDraweeView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the parent must be non-null, or addView below fails.
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreTabBinding bind(@NonNull View rootView) {
    ZoomableDraweeView image = ViewBindings.findChildViewById(rootView, R.id.image);
    if (image == null) {
      throw new NullPointerException("Missing required view in fragment_image_preview");
    }
    // This cast throws ClassCastException when the layout's root is not a FrameLayout.
    return new StoreTabBinding((FrameLayout) rootView, image);
  }
}
