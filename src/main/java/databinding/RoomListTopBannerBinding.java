/*
 * Wraps the room_list_top_banner layout, a FrameLayout root with one Banner child. inflate builds
 * the tree and calls bind, which looks up the banner and throws a NullPointerException naming its
 * id when it is absent.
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
import com.youth.banner.Banner;

/** Binding for layout room_list_top_banner: the popular room list's top banners. */
public final class RoomListTopBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Private; instances come only from bind, with a non-null banner.
   */
  private RoomListTopBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListTopBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below only if attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.room_list_top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListTopBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the labeled block still sends the missing case to the shared error
      // path.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The cast requires the root to be a FrameLayout.
      return new RoomListTopBannerBinding((FrameLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
