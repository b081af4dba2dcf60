/*
 * Inflates or wraps family_my_contribute_score: a FrameLayout root holding a SmartRefreshLayout, a
 * RecyclerView and a CommonEmptyErrorView. bind finds the three by ID and fails as a whole if any
 * is absent, so all returned fields are non-null. The fields only hold references; loading data,
 * refreshing and showing or hiding the empty view are left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout family_my_contribute_score: the user's season contribution list (pull to refresh) and its empty view.
 */
public final class FamilyMyContributeScoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonEmptyErrorView emptyView;

  private FamilyMyContributeScoreBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull CommonEmptyErrorView emptyView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no parent layout params and stays detached until the
   * caller adds getRoot somewhere.
   */
  @NonNull
  public static FamilyMyContributeScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMyContributeScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_my_contribute_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMyContributeScoreBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches the root's descendants but never matches the root
    // itself, so each of these IDs must sit below the FrameLayout.
    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    CommonEmptyErrorView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
    // Any one of the three missing throws; the message names the layout, not the ID that failed.
    if (refreshLayout == null || recyclerView == null || emptyView == null) {
      throw new NullPointerException("Missing required view in family_my_contribute_score");
    }
    return new FamilyMyContributeScoreBinding((FrameLayout) rootView, refreshLayout, recyclerView, emptyView);
  }
}
