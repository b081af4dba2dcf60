/*
 * Binds fragment_gift_panel. The constructor casts the root to LinearLayout and finds the tabs,
 * the jump button and the pager by id. It fails at once if any of them is absent, so later code
 * can use the fields without null checks.
 */
package com.lanlatix.weparty.gift.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.gift.R;

/** Binding for layout fragment_gift_panel: the gift page tabs, the backpack jump button and the pager. */
public final class FragmentGiftPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ImageView jumpButton;
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentGiftPanelBinding(@NonNull View root) {
    // The root must be a LinearLayout, or this cast throws ClassCastException before any lookup
    // runs.
    rootView = (LinearLayout) root;
    tabLayout = root.findViewById(R.id.tab_layout);
    jumpButton = root.findViewById(R.id.jump_button);
    viewPager = root.findViewById(R.id.view_pager);
    // All three lookups are checked together, so the message does not say which id was missing.
    if (tabLayout == null || jumpButton == null || viewPager == null) {
      throw new NullPointerException("Missing required view in fragment_gift_panel");
    }
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftPanelBinding bind(@NonNull View rootView) {
    // This binds a view that is already inflated; the class offers no inflate method.
    return new FragmentGiftPanelBinding(rootView);
  }
}
