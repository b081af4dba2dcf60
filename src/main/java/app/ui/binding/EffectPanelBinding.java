/*
 * Same fields, lookups and error path as EffectCardBinding: the caller inflates the layout and
 * passes its root to bind. bind then requires effect_view, iv_close, iv_effect and iv_img under a
 * ConstraintLayout root. It either constructs the binding through the positional constructor or
 * throws, naming the first missing ID. Either binding class accepts any view tree that has this
 * shape.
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
public final class EffectPanelBinding implements BindingRoot {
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

  public EffectPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull EffectView effectView,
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
   * rootView must be the ConstraintLayout root itself; a parent container or another root type
   * fails the cast below with ClassCastException.
   */
  @NonNull
  public static EffectPanelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first failure, so only one missing ID is reported per call; id holds
    // that ID when control leaves the block.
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

      return new EffectPanelBinding((ConstraintLayout) rootView, effectView, closeIcon,
          effectPreview, effectImage);
    }
    // Runs only after a break; getResourceName gives the package:type/entry name used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
