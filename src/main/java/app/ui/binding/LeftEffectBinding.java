/*
 * Binds the left effect area layout: an inner ConstraintLayout, a decorative background image, a
 * FrameLayout, an image, a right text button, an SVGA effect view and a content text. bind
 * resolves all seven children under the root in alphabetical ID order and returns a binding only
 * when each one exists. Callers supply an already inflated root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.svga.SVGAEffectView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 左侧效果区域
 */
public final class LeftEffectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clLeft;

    @NonNull
    public final AppCompatImageView decorBg;

    @NonNull
    public final FrameLayout flLeft;

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatTextView rightButton;

    /**
     * Held only as a reference; nothing in this class starts or stops the effect.
     */
    @NonNull
    public final SVGAEffectView svgaLeft;

    @NonNull
    public final AppCompatTextView tvContent;

    public LeftEffectBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLeft,
            @NonNull AppCompatImageView decorBg, @NonNull FrameLayout flLeft,
            @NonNull AppCompatImageView ivLeft, @NonNull AppCompatTextView rightButton,
            @NonNull SVGAEffectView svgaLeft, @NonNull AppCompatTextView tvContent) {
      this.rootView = rootView;
      this.clLeft = clLeft;
      this.decorBg = decorBg;
      this.flLeft = flLeft;
      this.ivLeft = ivLeft;
      this.rightButton = rightButton;
      this.svgaLeft = svgaLeft;
      this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LeftEffectBinding bind(@NonNull View rootView) {
      int id;
      // Failed lookups break out of this block to the throw below and later IDs are not tried, so
      // adding one missing view may expose the next missing one.
      MISSING_ID: {
        id = R.id.cl_left;
        ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
        if (clLeft == null) {
          break MISSING_ID;
        }

        id = R.id.decor_bg;
        AppCompatImageView decorBg = ViewBindings.findChildViewById(rootView, id);
        if (decorBg == null) {
          break MISSING_ID;
        }

        id = R.id.fl_left;
        FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
        if (flLeft == null) {
          break MISSING_ID;
        }

        id = R.id.iv_left;
        AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
        if (ivLeft == null) {
          break MISSING_ID;
        }

        id = R.id.right_button;
        AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
        if (rightButton == null) {
          break MISSING_ID;
        }

        id = R.id.svga_left;
        SVGAEffectView svgaLeft = ViewBindings.findChildViewById(rootView, id);
        if (svgaLeft == null) {
          break MISSING_ID;
        }

        id = R.id.tv_content;
        AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break MISSING_ID;
        }

        // All seven references are non-null at this point; the root cast throws ClassCastException
        // if the layout root is not a ConstraintLayout.
        return new LeftEffectBinding((ConstraintLayout) rootView, clLeft, decorBg, flLeft, ivLeft,
            rightButton, svgaLeft, tvContent);
      }
      // E.g. a layout that lacks only svga_left fails after six successful lookups, and the
      // message names svga_left's resource.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
