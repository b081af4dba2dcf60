/*
 * Exposes the title text and the SwitchButton of the room_setting_support_new_room layout as typed
 * fields. The inflate paths and direct bind calls all end in bind, which requires both views to be
 * present and the root to be a LinearLayout. Reading and reacting to the switch state is left to
 * the caller.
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
import com.lanlatix.frame.commonui.widget.switchbutton.SwitchButton;

/** Binding for layout room_setting_support_new_room. */
public final class RoomSettingSupportNewRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newRoomSupportTitleTv;

  @NonNull
  public final SwitchButton supportSwitch;

  private RoomSettingSupportNewRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView newRoomSupportTitleTv, @NonNull SwitchButton supportSwitch) {
    this.rootView = rootView;
    this.newRoomSupportTitleTv = newRoomSupportTitleTv;
    this.supportSwitch = supportSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSettingSupportNewRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSettingSupportNewRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only shapes the layout params, then attaches explicitly. A
    // true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.room_setting_support_new_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSettingSupportNewRoomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps id equal to the last id tried. A break therefore reports the first
    // view that could not be found, e.g. support_switch when only the title resolves.
    missingId: {
      id = R.id.new_room_support_title_tv;
      TextView newRoomSupportTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (newRoomSupportTitleTv == null) {
        break missingId;
      }
      id = R.id.support_switch;
      // findChildViewById is generic, so the result is cast to SwitchButton on assignment. A view
      // of another type under this id throws ClassCastException.
      SwitchButton supportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (supportSwitch == null) {
        break missingId;
      }
      return new RoomSettingSupportNewRoomBinding((LinearLayout) rootView, newRoomSupportTitleTv, supportSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
