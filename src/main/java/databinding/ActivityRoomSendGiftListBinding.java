/*
 * Wraps the tree inflated from activity_room_send_gift_list and exposes only its FrameLayout root;
 * no child views are looked up. inflate builds the tree and calls bind, which rejects a null root
 * and casts any other.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lanlatix.weparty.R;

/** Binding for layout activity_room_send_gift_list. */
public final class ActivityRoomSendGiftListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityRoomSendGiftListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSendGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSendGiftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; the addView below attaches the tree, so parent
    // must exist when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_send_gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSendGiftListBinding bind(@NonNull View rootView) {
    // A null root fails here with a plain NullPointerException instead of giving an instance with
    // a null root; the annotation alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityRoomSendGiftListBinding((FrameLayout) rootView);
  }
}
