/*
 * Wraps the tree inflated from activity_relationship: a LinearLayout root with a CommonTabLayout
 * and a ViewPager2, both public final fields. inflate builds the tree and calls bind, which finds
 * both views and fails as a whole if either is absent, so a finished instance always has both.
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
 * Binding for layout activity_relationship: the fans/following tabs and their pager.
 */
public final class ActivityRelationshipBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.CommonTabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Private; bind is the only caller, and it passes the views only after checking them.
   */
  private ActivityRelationshipBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.commonui.widget.CommonTabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationshipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below attaches it afterwards and throws on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_relationship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationshipBinding bind(@NonNull View rootView) {
    // Both lookups search only below rootView and both run before the check that follows.
    com.lanlatix.frame.commonui.widget.CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    // One check covers both views, so the message does not say which one was absent.
    if (tabLayout == null || viewPager == null) {
      throw new NullPointerException("Missing required view in activity_relationship");
    }
    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    return new ActivityRelationshipBinding((android.widget.LinearLayout) rootView, tabLayout, viewPager);
  }
}
