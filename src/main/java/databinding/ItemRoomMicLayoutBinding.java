/*
 * Binds a LinearLayout row holding a TextView (tvLayout) and a CheckBox (cbSelected). inflate
 * loads the layout and passes its root to bind. bind resolves the two children in order and throws
 * naming the first id it cannot find; otherwise it wraps them with the root, which getRoot
 * returns.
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

/** Binding for layout item_room_mic_layout. */
public final class ItemRoomMicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLayout;

  @NonNull
  public final CheckBox cbSelected;

  private ItemRoomMicLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLayout, @NonNull CheckBox cbSelected) {
    this.rootView = rootView;
    this.tvLayout = tvLayout;
    this.cbSelected = cbSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root has no layout params from a parent until it
    // is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only after inflation, through addView. Inflating with false keeps
    // inflate from attaching too, so the row is never added twice.
    View root = inflater.inflate(R.layout.item_room_mic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMicLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so getResourceName after the block reports the view
    // that failed. For example, it reports tv_layout if the text view is absent, and cb_selected
    // if only the box is missing.
    missingId: {
      id = R.id.tv_layout;
      TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }
      id = R.id.cb_selected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemRoomMicLayoutBinding((LinearLayout) rootView, tvLayout, cbSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
