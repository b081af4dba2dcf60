/*
 * Wraps the tree inflated from activity_setting, a LinearLayout root holding two QMUIGroupListView
 * lists, top and bottom, both required. inflate builds the tree and hands it to bind. bind checks
 * the ids in order inside a labeled block, and the first miss leaves the block and is reported by
 * its resource name. The root field is private and reached through getRoot.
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

/** Binding for layout activity_setting. */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView topGroupListView;

  @NonNull
  public final com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView bottomGroupListView;

  /**
   * Private; bind calls it only once both lists are found.
   */
  private ActivitySettingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView topGroupListView, @NonNull com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView bottomGroupListView) {
    this.rootView = rootView;
    this.topGroupListView = topGroupListView;
    this.bottomGroupListView = bottomGroupListView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater never attaches; the addView below does, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If top_group_list_view is missing, the block is left at once and bottom_group_list_view is
      // never looked up.
      id = R.id.top_group_list_view;
      com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView topGroupListView = ViewBindings.findChildViewById(rootView, id);
      if (topGroupListView == null) {
        break missingId;
      }
      id = R.id.bottom_group_list_view;
      com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView bottomGroupListView = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroupListView == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ActivitySettingBinding((android.widget.LinearLayout) rootView, topGroupListView, bottomGroupListView);
    }
    // id still holds the id that failed, for example bottom_group_list_view when only the top list
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
