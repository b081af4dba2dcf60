/*
 * Binds the overlap_avatars layout: a FrameLayout root with three network avatar images. Both
 * inflate forms inflate without attaching and then call bind, which requires all three ids and
 * throws on the first missing one.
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
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout overlap_avatars. */
public final class OverlapAvatarsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NetworkImageView avatar1;

  @NonNull
  public final NetworkImageView avatar2;

  @NonNull
  public final NetworkImageView avatar3;

  /**
   * Only bind creates instances, and only after finding all three avatars.
   */
  private OverlapAvatarsBinding(@NonNull FrameLayout rootView, @NonNull NetworkImageView avatar1, @NonNull NetworkImageView avatar2, @NonNull NetworkImageView avatar3) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlapAvatarsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlapAvatarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated FrameLayout as the returned view; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.overlap_avatars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlapAvatarsBinding bind(@NonNull View rootView) {
    // Checks run from avatar1 to avatar3, and id records the one being searched, so if avatar2 and
    // avatar3 are both absent, the message names avatar2.
    int id;
    missingId: {
      id = R.id.avatar1;
      NetworkImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }
      id = R.id.avatar2;
      NetworkImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }
      id = R.id.avatar3;
      NetworkImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }
      // The cast needs a FrameLayout root; another root type throws ClassCastException.
      return new OverlapAvatarsBinding((FrameLayout) rootView, avatar1, avatar2, avatar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
