/*
 * Binds the change_region layout, exposing the current-region text and the grouped list beneath
 * it. inflate creates the tree and passes its root to bind, which looks up both children in turn
 * and throws a NullPointerException naming the first absent ID. The constructor is private, so
 * each binding comes from bind and holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout change_region. */
public final class ChangeRegionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView currentRegionText;

  @NonNull
  public final com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView groupList;

  private ChangeRegionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView currentRegionText, @NonNull com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView groupList) {
    this.rootView = rootView;
    this.currentRegionText = currentRegionText;
    this.groupList = groupList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the layout root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.change_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeRegionBinding bind(@NonNull View rootView) {
    // The text view is checked first, so if both IDs are absent the message names
    // current_region_text and the list is never looked up.
    int id;
    missingId: {
      id = R.id.current_region_text;
      android.widget.TextView currentRegionText = ViewBindings.findChildViewById(rootView, id);
      if (currentRegionText == null) {
        break missingId;
      }
      id = R.id.group_list;
      com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new ChangeRegionBinding((android.widget.LinearLayout) rootView, currentRegionText, groupList);
    }
    // getResourceName turns the ID left in id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
