/*
 * Wraps an inflated like_photo_list view tree so callers reach its refresh layout and list through
 * fields instead of repeated lookups. Either inflate method builds the tree and hands it to bind.
 * bind finds both children and stops with an exception if either is absent. bind can also wrap a
 * tree that was inflated some other way.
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
 * Typed holder for layout like_photo_list: its root and the views the code looks up by id.
 */
public final class LikePhotoListBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private LikePhotoListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikePhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikePhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params, while adding it to parent is left to the flag below.
    View root = inflater.inflate(R.layout.like_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikePhotoListBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, not the root itself.
    com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // Both lookups run before one combined check, so the message does not say which of the two ids
    // was absent.
    if (refreshLayout == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in like_photo_list");
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new LikePhotoListBinding((android.widget.LinearLayout) rootView, refreshLayout, recyclerView);
  }
}
