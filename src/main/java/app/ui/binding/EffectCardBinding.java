/*
 * Binds a layout rooted in a ConstraintLayout that holds an effect view, a close icon, an effect
 * preview and a network image, giving callers typed references to them. The class offers only
 * bind, so the caller inflates the layout and passes in its root. bind looks up the four IDs in
 * order and either builds the binding or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.EffectPreviewView;

import bindingsupport.BindingRoot;
import bindingsupport.ViewFinder;

/**
 * View binding for an effect preview layout rooted in a {@link ConstraintLayout}.
 */
public final class EffectCardBinding implements BindingRoot {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EffectView effectView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final EffectPreviewView effectPreview;

  @NonNull
  public final NetworkImageView effectImage;

  public EffectCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull EffectView effectView,
      @NonNull AppCompatImageView closeIcon, @NonNull EffectPreviewView effectPreview,
      @NonNull NetworkImageView effectImage) {
    this.rootLayout = rootLayout;
    this.effectView = effectView;
    this.closeIcon = closeIcon;
    this.effectPreview = effectPreview;
    this.effectImage = effectImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be the ConstraintLayout root of the layout; any other root type throws
   * ClassCastException after the lookups, even when all four children are present.
   */
  @NonNull
  public static EffectCardBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the ID that failed; for example, if iv_effect is missing, that ID is
    // reported and iv_img is never looked up.
    missingId: {
      id = R.id.effect_view;
      EffectView effectView = ViewFinder.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewFinder.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      EffectPreviewView effectPreview = ViewFinder.findChildViewById(rootView, id);
      if (effectPreview == null) {
        break missingId;
      }

      id = R.id.iv_img;
      NetworkImageView effectImage = ViewFinder.findChildViewById(rootView, id);
      if (effectImage == null) {
        break missingId;
      }

      return new EffectCardBinding((ConstraintLayout) rootView, effectView, closeIcon,
          effectPreview, effectImage);
    }
    // Reached only through a break; the package:type/entry name of the failed ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
