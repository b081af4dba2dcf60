/*
 * Inflates or binds skin_view_image and holds typed references to its FrameLayout root and two
 * child views; inflate always ends in bind, which looks both children up by id and fails when
 * either is absent.
 */
package androidx.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout skin_view_image (SkinImageView's content): the SVGA view and the still-image view.
 */
public final class SkinViewImageBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaImageView;

  @NonNull
  public final android.widget.ImageView netImageView;

  /**
   * Private, so instances come only from bind, after both children were found.
   */
  private SkinViewImageBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.opensource.svgaplayer.SVGAImageView svgaImageView, @NonNull android.widget.ImageView netImageView) {
    this.rootView = rootView;
    this.svgaImageView = svgaImageView;
    this.netImageView = netImageView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinViewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root by hand; with attachToParent true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.skin_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinViewImageBinding bind(@NonNull View rootView) {
    com.opensource.svgaplayer.SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, R.id.svga_image_view);
    android.widget.ImageView netImageView = ViewBindings.findChildViewById(rootView, R.id.net_image_view);
    // Both children are required; a layout lacking either id fails here rather than later at first
    // use.
    if (svgaImageView == null || netImageView == null) {
      throw new NullPointerException("Missing required view in skin_view_image");
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new SkinViewImageBinding((android.widget.FrameLayout) rootView, svgaImageView, netImageView);
  }
}
