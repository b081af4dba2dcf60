/*
 * Binds one item_global_broadcast_type row: a LinearLayout root with the broadcast name TextView
 * and its on/off Switch. bind looks children up in order and, on the first absence, reports that
 * id's resource name in the exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout item_global_broadcast_type. */
public final class ItemGlobalBroadcastTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBroadcastName;

  @NonNull
  public final Switch switchBroadcast;

  private ItemGlobalBroadcastTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBroadcastName, @NonNull Switch switchBroadcast) {
    this.rootView = rootView;
    this.tvBroadcastName = tvBroadcastName;
    this.switchBroadcast = switchBroadcast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlobalBroadcastTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlobalBroadcastTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_global_broadcast_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlobalBroadcastTypeBinding bind(@NonNull View rootView) {
    // id tracks the lookup currently in progress; its value after a break identifies the missing
    // view.
    int id;
    // A break skips the return and falls to the error lines after the block. Example:
    // tv_broadcast_name present, switch_broadcast absent, so id is R.id.switch_broadcast and the
    // message carries its resource name.
    missingId: {
      id = R.id.tv_broadcast_name;
      TextView tvBroadcastName = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastName == null) {
        break missingId;
      }
      id = R.id.switch_broadcast;
      Switch switchBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (switchBroadcast == null) {
        break missingId;
      }
      // Reached only when both children exist; a root that is not a LinearLayout still fails at
      // this cast.
      return new ItemGlobalBroadcastTypeBinding((LinearLayout) rootView, tvBroadcastName, switchBroadcast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
