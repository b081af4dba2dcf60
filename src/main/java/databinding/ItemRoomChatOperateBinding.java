/*
 * Holds typed references to a LinearLayout row containing a TextView and a CheckBox, so callers
 * avoid repeated findViewById calls. Either inflate overload loads item_room_chat_operate and
 * hands the root to bind. bind looks up both children in order and fails fast if either is absent.
 * getRoot then exposes the row for adding to a list or container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout item_room_chat_operate. */
public final class ItemRoomChatOperateBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the row only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final CheckBox cbSelected;

  private ItemRoomChatOperateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOperate, @NonNull CheckBox cbSelected) {
    this.rootView = rootView;
    this.tvOperate = tvOperate;
    this.cbSelected = cbSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomChatOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the row has no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomChatOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching it. Attaching happens in the next step, and a true flag with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_room_chat_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomChatOperateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first view that was not found.
    // tv_operate is checked before cb_selected; for example, if both are absent the message names
    // tv_operate.
    missingId: {
      id = R.id.tv_operate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }
      id = R.id.cb_selected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemRoomChatOperateBinding((LinearLayout) rootView, tvOperate, cbSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
