/*
 * Holds typed references to the title and value text views of the room_setting_name_item layout.
 * Both inflate overloads build the view tree and pass it to bind, which looks up the two children
 * in order and throws if either is missing. A caller that already has the inflated view can call
 * bind directly.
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

/** Binding for layout room_setting_name_item. */
public final class RoomSettingNameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomNameTitle;

  @NonNull
  public final TextView roomNameValue;

  private RoomSettingNameItemBinding(@NonNull LinearLayout rootView, @NonNull TextView roomNameTitle, @NonNull TextView roomNameValue) {
    this.rootView = rootView;
    this.roomNameTitle = roomNameTitle;
    this.roomNameValue = roomNameValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSettingNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSettingNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params without attaching the view, and
    // attaching is done below. Because of that, attachToParent true needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.room_setting_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSettingNameItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // For example, if the title exists but room_name_value does not, the exception names
    // room_name_value's full resource name.
    missingId: {
      id = R.id.room_name_title;
      TextView roomNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTitle == null) {
        break missingId;
      }
      id = R.id.room_name_value;
      TextView roomNameValue = ViewBindings.findChildViewById(rootView, id);
      if (roomNameValue == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new RoomSettingNameItemBinding((LinearLayout) rootView, roomNameTitle, roomNameValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
