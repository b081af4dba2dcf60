/*
 * Binds fragment_income_history, whose root is a SmartRefreshLayout wrapping a RecyclerView. The
 * root is exposed twice, as rootView and as refreshLayout, and bind looks up only the list. IDs
 * come from the wallet module's R class.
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
import com.lanlatix.weparty.wallet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout fragment_income_history: the pull-to-refresh history list.
 */
public final class FragmentIncomeHistoryBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * Same object as rootView: bind passes the root for both, since the refresh layout is the
   * layout's top view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentIncomeHistoryBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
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
  public static FragmentIncomeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_income_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomeHistoryBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root, which is why the refresh layout itself is not
    // looked up by ID.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_income_history");
    }
    // The root is cast twice to the same type; a root that is not a SmartRefreshLayout throws
    // ClassCastException.
    return new FragmentIncomeHistoryBinding((SmartRefreshLayout) rootView, (SmartRefreshLayout) rootView, recyclerView);
  }
}
