/*
 * Gives typed access to the animated loading view and the text of a layout rooted in a
 * ConstraintLayout. The class has no inflate method, so callers pass an already-inflated root to
 * bind. bind looks up loading_iv and then text, and builds the binding only when both exist.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WenextSvgaView loadingIv;

  @NonNull
  public final AppCompatTextView text;

  public LoadingTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull WenextSvgaView loadingIv, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.loadingIv = loadingIv;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the id of the current lookup is kept in id. A failed
    // lookup exits the block so the code below can name that id. For example, a missing loading_iv
    // is reported even when text is missing too.
    missingId: {
      id = R.id.loading_iv;
      WenextSvgaView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new LoadingTextBinding((ConstraintLayout) rootView, loadingIv, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
