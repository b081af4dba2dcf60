/*
 * Binds a banner layout with a ConstraintLayout root, a background image, a close icon and a text
 * view. The caller inflates the layout and passes its root to bind, which looks up iv_bg, iv_close
 * and tv_go in that order. bind either builds the binding or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import bindingsupport.BindingRoot;
import bindingsupport.ViewFinder;

/**
 * View binding for a banner layout with a background image, a close icon and a "go" text.
 */
public final class GoBannerBinding implements BindingRoot {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView goText;

  public GoBannerBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView bgImage,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView goText) {
    this.rootLayout = rootLayout;
    this.bgImage = bgImage;
    this.closeIcon = closeIcon;
    this.goText = goText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root is cast to ConstraintLayout only after all three lookups pass, so a missing ID is
   * reported before a wrong root type.
   */
  @NonNull
  public static GoBannerBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the failed ID; if iv_bg is missing, iv_close and tv_go are never
    // checked.
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView bgImage = ViewFinder.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewFinder.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_go;
      AppCompatTextView goText = ViewFinder.findChildViewById(rootView, id);
      if (goText == null) {
        break missingId;
      }

      return new GoBannerBinding((ConstraintLayout) rootView, bgImage, closeIcon, goText);
    }
    // Reached only through a break; the resource name of the missing ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
