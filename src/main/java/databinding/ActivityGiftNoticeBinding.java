/*
 * Binds activity_gift_notice to a title bar, a refresh layout and a recycler view, held in final
 * fields next to the root. inflate creates the tree and passes it to bind, or callers call bind on
 * a tree they already have. bind fetches all three views, throws once if any is null, and
 * otherwise returns the binding.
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
 * Binding for layout activity_gift_notice: the title bar (its right view opens the rules), the pull-to-refresh layout and the notices.
 */
public final class ActivityGiftNoticeBinding implements ViewBinding {
  /**
   * Public, and the same object getRoot returns.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.CommonTopBar titleBar;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private ActivityGiftNoticeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.commonui.widget.CommonTopBar titleBar, @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static ActivityGiftNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's root; the parent, if given, still supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_gift_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftNoticeBinding bind(@NonNull View rootView) {
    com.lanlatix.frame.commonui.widget.CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
    com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // All three lookups run before this test, so one message covers any missing view without
    // naming it.
    if (titleBar == null || refreshLayout == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in activity_gift_notice");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityGiftNoticeBinding((android.widget.LinearLayout) rootView, titleBar, refreshLayout, recyclerView);
  }
}
