/*
 * Binds upgrade_level_privilege: a LinearLayout root with a top bar, a SmartRefreshLayout and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind resolves the three views in
 * order, stops at the first missing id and names it in the exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout upgrade_level_privilege.
 */
public final class UpgradeLevelPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private UpgradeLevelPrivilegeBinding(@NonNull LinearLayout rootView, @NonNull CommonTopBar titleBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeLevelPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeLevelPrivilegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.upgrade_level_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeLevelPrivilegeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup breaks out, the code after the block can name
    // that id.
    missingId: {
      id = R.id.title_bar;
      CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      // The list is searched inside refreshLayout rather than the root, so it must sit below
      // refresh_layout in the tree. This is why refreshLayout has to be found first; a
      // recycler_view placed elsewhere under the root would be reported missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(refreshLayout, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Reached only when all three views were found. The cast requires the root to be a
      // LinearLayout.
      return new UpgradeLevelPrivilegeBinding((LinearLayout) rootView, titleBar, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
