/*
 * Binds the layout_coins_collect_anim tree, a FrameLayout root with two required children, into
 * one holder. inflate creates the tree without attaching, adds it to parent only on request, and
 * delegates to bind, which checks fl_anim before svga_coins.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

public final class CoinsCollectAnimBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout flAnim;

  @NonNull
  public final WenextSvgaView svgaCoins;

  public CoinsCollectAnimBinding(@NonNull FrameLayout root, @NonNull FrameLayout flAnim,
      @NonNull WenextSvgaView svgaCoins) {
    this.root = root;
    this.flAnim = flAnim;
    this.svgaCoins = svgaCoins;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoinsCollectAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as this layout's root, not parent, which bind relies
    // on.
    View root = inflater.inflate(R.layout.layout_coins_collect_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsCollectAnimBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If both children are missing, the error names fl_anim, because the lookups stop at the first
    // null.
    missingId: {
      id = R.id.fl_anim;
      FrameLayout flAnim = ViewBindings.findChildViewById(rootView, id);
      if (flAnim == null) {
        break missingId;
      }

      id = R.id.svga_coins;
      WenextSvgaView svgaCoins = ViewBindings.findChildViewById(rootView, id);
      if (svgaCoins == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, the type getRoot promises.
      return new CoinsCollectAnimBinding((FrameLayout) rootView, flAnim, svgaCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
