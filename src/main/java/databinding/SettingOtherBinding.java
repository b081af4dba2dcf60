/*
 * Wraps the setting_other layout, whose one bound child is a QMUI group list view. The inflate
 * overloads create the tree and call bind. bind resolves the group list and casts the root to
 * LinearLayout. Types are written fully qualified, so this file imports no widget classes for
 * them.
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

/**
 * Typed holder for layout setting_other: its root and the views the code looks up by id.
 */
public final class SettingOtherBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The QMUI group list where setting rows are placed; its contents are filled by callers.
   */
  @NonNull
  public final com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView groupList;

  private SettingOtherBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView groupList) {
    this.rootView = rootView;
    this.groupList = groupList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only shapes layout params. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.setting_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingOtherBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view the block breaks only when group_list is absent. The message
    // then carries group_list's full resource name.
    missingId: {
      id = R.id.group_list;
      com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new SettingOtherBinding((android.widget.LinearLayout) rootView, groupList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
