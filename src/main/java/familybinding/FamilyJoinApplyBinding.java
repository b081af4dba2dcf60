/*
 * Gives typed access to family_join_apply's refresh layout and list. inflate always inflates
 * detached, then adds the root to parent itself when asked. Both inflate paths meet in bind, which
 * finds the two children by id and throws a NullPointerException naming the layout if either is
 * absent. bind also casts the root to FrameLayout.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout family_join_apply: the applications to join the user's family (pull to refresh).
 */
public final class FamilyJoinApplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private, so instances come only from bind, and every field holds a view
   * that has already been checked as non-null.
   */
  private FamilyJoinApplyBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyJoinApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyJoinApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_join_apply, parent, false);
    if (attachToParent) {
      // This requires a non-null parent; the one-argument inflate passes false, so it never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyJoinApplyBinding bind(@NonNull View rootView) {
    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (refreshLayout == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in family_join_apply");
    }
    return new FamilyJoinApplyBinding((FrameLayout) rootView, refreshLayout, recyclerView);
  }
}
