/*
 * Binds an existing theme layout holding a close button, a network image, an SVGA view, a loading
 * indicator and a video view, each in a final field. Only bind is offered, so the caller supplies
 * an already inflated root. bind resolves all five children in a fixed order and returns them with
 * the root, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.video.WPVideoView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;
import com.qmuiteam.qmui.widget.QMUILoadingView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ThemeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final NetworkImageView ivTheme;

  @NonNull
  public final WenextSvgaView svgaTheme;

  @NonNull
  public final QMUILoadingView vLoading;

  @NonNull
  public final WPVideoView videoTheme;

  public ThemeViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull NetworkImageView ivTheme, @NonNull WenextSvgaView svgaTheme,
      @NonNull QMUILoadingView vLoading, @NonNull WPVideoView videoTheme) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTheme = ivTheme;
    this.svgaTheme = svgaTheme;
    this.vLoading = vLoading;
    this.videoTheme = videoTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewBinding bind(@NonNull View rootView) {
    int id;
    // All five lookups must succeed. The order iv_close, iv_theme, svga_theme, v_loading,
    // video_theme decides which id is reported when several are missing: with both iv_theme and
    // video_theme absent, the message names iv_theme.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById casts the found view to the declared type, so a widget of another class
      // under this id throws ClassCastException at the assignment, not the missing-view exception.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_theme;
      NetworkImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.svga_theme;
      WenextSvgaView svgaTheme = ViewBindings.findChildViewById(rootView, id);
      if (svgaTheme == null) {
        break missingId;
      }

      id = R.id.v_loading;
      QMUILoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.video_theme;
      WPVideoView videoTheme = ViewBindings.findChildViewById(rootView, id);
      if (videoTheme == null) {
        break missingId;
      }

      // Reached only after every child was found; the root must be a ConstraintLayout for this
      // cast to pass.
      return new ThemeViewBinding((ConstraintLayout) rootView, ivClose, ivTheme, svgaTheme,
          vLoading, videoTheme);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
