/*
 * Exposes the TabLayout and ViewPager2 of fragment_family_contribution, held under a LinearLayout
 * root. Both inflate overloads end in bind, which finds the two children by ID and constructs the
 * binding only when both exist. The one-argument form leaves the root detached for the caller to
 * place.
 */
package databinding;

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

/** Binding for layout fragment_family_contribution. */
public final class FragmentFamilyContributionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentFamilyContributionBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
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
  public static FragmentFamilyContributionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params, and false keeps it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_family_contribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyContributionBinding bind(@NonNull View rootView) {
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    // One check covers both lookups, so the message names the layout but not which ID was absent.
    if (tabLayout == null || viewPager == null) {
      throw new NullPointerException("Missing required view in fragment_family_contribution");
    }
    // The root is cast to LinearLayout; a root of another type throws ClassCastException.
    return new FragmentFamilyContributionBinding((LinearLayout) rootView, tabLayout, viewPager);
  }
}
