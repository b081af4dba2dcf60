/*
 * Wraps the room_rank_entrance layout, a LinearLayout root with one TextView, tvContribute.
 * inflate creates the tree and calls bind, which throws a NullPointerException naming
 * tv_contribute when that view is not found below the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout room_rank_entrance. */
public final class RoomRankEntranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContribute;

  /**
   * Private; only bind builds it, after the lookup has succeeded.
   */
  private RoomRankEntranceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContribute) {
    this.rootView = rootView;
    this.tvContribute = tvContribute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomRankEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomRankEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching waits for the flag below, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.room_rank_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomRankEntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_contribute;
      TextView tvContribute = ViewBindings.findChildViewById(rootView, id);
      if (tvContribute == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout, so a change to the layout's root type
      // needs a matching change here.
      return new RoomRankEntranceBinding((LinearLayout) rootView, tvContribute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
