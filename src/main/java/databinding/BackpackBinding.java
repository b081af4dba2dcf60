/*
 * Binds the backpack layout, whose root is itself a SmartRefreshLayout wrapping a recycler view.
 * inflate builds the tree and passes it to bind. bind finds the recycler view and throws if it is
 * absent, then casts the root and passes that one object as both rootView and refreshLayout. Code
 * that controls refreshing and code that attaches the root therefore work on the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.backpack.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout backpack: the refresh layout around the backpack grid.
 */
public final class BackpackBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private BackpackBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackpackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackpackBinding bind(@NonNull View rootView) {
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in backpack");
    }
    // The root is cast only after the child check, so a missing recycler view reports a
    // NullPointerException before a wrong root type could report a ClassCastException.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
    return new BackpackBinding(refreshLayout, refreshLayout, recyclerView);
  }
}
