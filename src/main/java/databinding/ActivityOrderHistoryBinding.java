/*
 * Pairs the activity_order_history root with its tab strip and pager as typed fields. R here is
 * the wallet module's resource class, so the layout and both ids resolve against that module's
 * resources. bind finds both views, fails with one NullPointerException if either is absent, and
 * then builds the instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lanlatix.frame.commonui.widget.CommonTabLayout;
import com.lanlatix.weparty.wallet.R;

/**
 * Binding for layout activity_order_history: the history tabs and their pages.
 */
public final class ActivityOrderHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOrderHistoryBinding(@NonNull LinearLayout rootView, @NonNull CommonTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryBinding bind(@NonNull View rootView) {
    // Both lookups run before the combined check, and the message names only the layout, not which
    // of tab_layout or view_pager was missing.
    CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    if (tabLayout == null || viewPager == null) {
      throw new NullPointerException("Missing required view in activity_order_history");
    }
    // A root that is not a LinearLayout fails at this cast.
    return new ActivityOrderHistoryBinding((LinearLayout) rootView, tabLayout, viewPager);
  }
}
