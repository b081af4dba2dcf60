/*
 * Binds the room_list_call_match layout, a FrameLayout root with two entrance variants, each a
 * FrameLayout holding an SVGAImageView. inflate builds the tree and passes it to bind. bind checks
 * the half layout, half animation, full layout and full animation in that order, and throws a
 * NullPointerException naming the first missing id. The binding holds both variants at once and
 * does not itself choose between them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;

/** Binding for layout room_list_call_match: the call match entrance, half or full width. */
public final class RoomListCallMatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout halfEntranceLayout;

  @NonNull
  public final SVGAImageView halfEntranceSvga;

  @NonNull
  public final FrameLayout fullEntranceLayout;

  @NonNull
  public final SVGAImageView fullEntranceSvga;

  /**
   * Private; only bind constructs it, after every lookup has succeeded.
   */
  private RoomListCallMatchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout halfEntranceLayout, @NonNull SVGAImageView halfEntranceSvga, @NonNull FrameLayout fullEntranceLayout, @NonNull SVGAImageView fullEntranceSvga) {
    this.rootView = rootView;
    this.halfEntranceLayout = halfEntranceLayout;
    this.halfEntranceSvga = halfEntranceSvga;
    this.fullEntranceLayout = fullEntranceLayout;
    this.fullEntranceSvga = fullEntranceSvga;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListCallMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListCallMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attaching waits for the flag below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.room_list_call_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListCallMatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.half_entrance_layout;
      FrameLayout halfEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (halfEntranceLayout == null) {
        break missingId;
      }
      // If the half layout is found but its animation view is not, id is half_entrance_svga when
      // the break runs, and the full-width ids are not looked up.
      id = R.id.half_entrance_svga;
      SVGAImageView halfEntranceSvga = ViewBindings.findChildViewById(rootView, id);
      if (halfEntranceSvga == null) {
        break missingId;
      }
      id = R.id.full_entrance_layout;
      FrameLayout fullEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullEntranceLayout == null) {
        break missingId;
      }
      id = R.id.full_entrance_svga;
      SVGAImageView fullEntranceSvga = ViewBindings.findChildViewById(rootView, id);
      if (fullEntranceSvga == null) {
        break missingId;
      }
      // The cast requires the layout root to be a FrameLayout.
      return new RoomListCallMatchBinding((FrameLayout) rootView, halfEntranceLayout, halfEntranceSvga, fullEntranceLayout, fullEntranceSvga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
