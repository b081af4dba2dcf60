/*
 * Wraps layout_red_packet_module from the room module's resources: a FrameLayout root with a
 * single required ImageView, created by inflate and resolved by bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout layout_red_packet_module.
 */
public final class LayoutRedPacketModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRedPacket;

  private LayoutRedPacketModuleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRedPacket) {
    this.rootView = rootView;
    this.ivRedPacket = ivRedPacket;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedPacketModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRedPacketModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_red_packet_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRedPacketModuleBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block with one lookup: a null result breaks out to the error path with id still
    // set, so the message can name the missing view.
    missingId: {
      id = R.id.iv_red_packet;
      ImageView ivRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacket == null) {
        break missingId;
      }
      // The root must be a FrameLayout for this cast to pass.
      return new LayoutRedPacketModuleBinding((FrameLayout) rootView, ivRedPacket);
    }
    // Resolves the id to its full resource name, ending in id/iv_red_packet, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
