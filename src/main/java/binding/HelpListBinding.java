/*
 * Gives typed access to the help_list layout's top bar, refresh layout and list. inflate creates
 * the views, and bind finds the three children by id under a ConstraintLayout root. bind either
 * returns the binding or throws with the resource name of the first id it misses.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout help_list: its root and the views the code looks up by id.
 */
public final class HelpListBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so this layout's root must be that type.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.CommonTopBar topBar;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private HelpListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.lanlatix.frame.commonui.widget.CommonTopBar topBar, @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without a parent's layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.help_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the break leaves it at the id that failed.
    missingId: {
      id = R.id.top_bar;
      com.lanlatix.frame.commonui.widget.CommonTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HelpListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, topBar, refreshLayout, recyclerView);
    }
    // Lookups run top bar, then refresh layout, then list, so when several are missing only the
    // first in that order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
