/*
 * Binds fragment_gift_record, which holds a total label, a SmartRefreshLayout and the RecyclerView
 * it wraps, all under a LinearLayout root. The single inflate method inflates detached, attaches
 * on request, and defers to bind, which requires all three children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout fragment_gift_record: the total, and the record list in its refresh layout.
 */
public final class FragmentGiftRecordBinding implements ViewBinding {
  /**
   * Public, so callers can use the root field directly or via getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGiftRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView totalText,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.totalText = totalText;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists; for a detached view pass null and false.
   */
  @NonNull
  public static FragmentGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_gift_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftRecordBinding bind(@NonNull View rootView) {
    TextView totalText = ViewBindings.findChildViewById(rootView, R.id.total_text);
    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // All three must be present; the message names the layout, not which of the three was missing.
    if (totalText == null || refreshLayout == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_gift_record");
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new FragmentGiftRecordBinding((LinearLayout) rootView, totalText, refreshLayout,
        recyclerView);
  }
}
