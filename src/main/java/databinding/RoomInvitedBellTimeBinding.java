/*
 * Binds room_invited_bell_time, a merge layout whose SVGA animation view and time text are added
 * straight into the caller's parent. The layout has no root of its own, so inflate requires a
 * parent, attaches the children to it, and binds against that parent, which then serves as the
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout room_invited_bell_time (a merge layout).
 */
public final class RoomInvitedBellTimeBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind; it is typed View because the
   * layout has no container of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView timeText;

  private RoomInvitedBellTimeBinding(@NonNull View rootView, @NonNull SVGAImageView svgaView, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.svgaView = svgaView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInvitedBellTimeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here with the message "parent" rather than
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.room_invited_bell_time, parent);
    return bind(parent);
  }

  @NonNull
  public static RoomInvitedBellTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.svga_view;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      // No cast is done; the root is kept as the View it was given.
      return new RoomInvitedBellTimeBinding(rootView, svgaView, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
