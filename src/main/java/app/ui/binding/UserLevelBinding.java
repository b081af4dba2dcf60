/*
 * Binds the svgaLevelBg view of the user level layout, which inflate adds directly into the
 * caller's container. The container itself becomes the root, so getRoot returns the parent that
 * was passed to inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class UserLevelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WenextSvgaView svgaLevelBg;

  public UserLevelBinding(@NonNull View rootView, @NonNull WenextSvgaView svgaLevelBg) {
    this.rootView = rootView;
    this.svgaLevelBg = svgaLevelBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", since the binding needs a
    // container both to inflate into and to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.level_layout_user_level, parent);
    return bind(parent);
  }

  @NonNull
  public static UserLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.svga_level_bg;
      WenextSvgaView svgaLevelBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaLevelBg == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast can fail here; only a missing svgaLevelBg
      // makes bind throw.
      return new UserLevelBinding(rootView, svgaLevelBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
