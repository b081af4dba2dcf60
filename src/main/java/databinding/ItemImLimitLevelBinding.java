/*
 * Binds an item_im_limit_level row: a LinearLayout root with a level TextView and a selection
 * CheckBox. bind resolves the two children in order, and when one is absent it converts that id to
 * a resource name for the thrown message.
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

/** Binding for layout item_im_limit_level. */
public final class ItemImLimitLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final CheckBox cbSelected;

  private ItemImLimitLevelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLevel, @NonNull CheckBox cbSelected) {
    this.rootView = rootView;
    this.tvLevel = tvLevel;
    this.cbSelected = cbSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImLimitLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImLimitLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_im_limit_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImLimitLevelBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; after a break it identifies the absent child.
    int id;
    // The labeled block exits normally only via the return; any break leads to the error path
    // below it. With tv_level found and cb_selected missing, id is R.id.cb_selected on exit.
    missingId: {
      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }
      id = R.id.cb_selected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }
      return new ItemImLimitLevelBinding((LinearLayout) rootView, tvLevel, cbSelected);
    }
    // getResourceName yields the full name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
