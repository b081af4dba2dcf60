/*
 * Binds fragment_follow_list, a FrameLayout holding a SmartRefreshLayout and a RecyclerView. The
 * one-argument inflate feeds the three-argument one, which inflates detached, optionally attaches
 * to the parent, and passes the root to bind, where both children are required.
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
 * Binding for layout fragment_follow_list: the pull-to-refresh layout and its list.
 */
public final class FragmentFollowListBinding implements ViewBinding {
  /**
   * The root is a public field, readable directly as well as through getRoot().
   */
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private FragmentFollowListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowListBinding bind(@NonNull View rootView) {
    // Both lookups run before the check; if either the list or the refresh layout is absent, the
    // whole binding is rejected.
    com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (refreshLayout == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_follow_list");
    }
    // The root cast assumes a FrameLayout at the top of the layout; any other root type throws
    // ClassCastException.
    return new FragmentFollowListBinding((android.widget.FrameLayout) rootView, refreshLayout, recyclerView);
  }
}
