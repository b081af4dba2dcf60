/*
 * Binds the family view pager layout: a LinearLayout root holding a TabLayout and a ViewPager2.
 * inflate creates the views, optionally adds them to a parent, and hands the root to bind, which
 * finds both by id. Nothing here connects the tabs to the pages; the caller does that.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout family_view_pager. */
public final class FamilyViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager2 viewPager;

  private FamilyViewPagerBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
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
  public static FamilyViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching off and adding the root afterwards gives the root the parent's
    // layout params while leaving attachToParent to decide about adding. Passing true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.family_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyViewPagerBinding bind(@NonNull View rootView) {
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    // Both views must be present; either one missing throws with one message for the whole layout.
    if (tabLayout == null || viewPager == null) {
      throw new NullPointerException("Missing required view in family_view_pager");
    }
    return new FamilyViewPagerBinding((LinearLayout) rootView, tabLayout, viewPager);
  }
}
