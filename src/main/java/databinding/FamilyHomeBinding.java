/*
 * Holds typed references to the family_home layout's views: a ViewPager2, a top bar container with
 * a back icon, a title and a TabLayout, and three action icons. inflate creates the layout and
 * hands its root to bind. bind looks up the eight children in a fixed order and reports the first
 * missing one by its full resource name. No link between the ViewPager2 and the TabLayout is made
 * here; the binding only holds references to both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.R;

/**
 * Binding for layout family_home.
 */
public final class FamilyHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout topTab;

  @NonNull
  public final ImageView childBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivMore;

  private FamilyHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager, @NonNull LinearLayout topTab, @NonNull ImageView childBack, @NonNull TextView tvTitle, @NonNull TabLayout tabLayout, @NonNull ImageView ivScore, @NonNull ImageView ivHelp, @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.topTab = topTab;
    this.childBack = childBack;
    this.tvTitle = tvTitle;
    this.tabLayout = tabLayout;
    this.ivScore = ivScore;
    this.ivHelp = ivHelp;
    this.ivMore = ivMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.family_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyHomeBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it holds the first ID not found. If
    // view_pager, top_tab and child_back are found but tv_title is not, the block stops there and
    // the message names tv_title; the later views are never looked up.
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.top_tab;
      LinearLayout topTab = ViewBindings.findChildViewById(rootView, id);
      if (topTab == null) {
        break missingId;
      }
      id = R.id.child_back;
      ImageView childBack = ViewBindings.findChildViewById(rootView, id);
      if (childBack == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.iv_score;
      ImageView ivScore = ViewBindings.findChildViewById(rootView, id);
      if (ivScore == null) {
        break missingId;
      }
      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FamilyHomeBinding((ConstraintLayout) rootView, viewPager, topTab, childBack, tvTitle, tabLayout, ivScore, ivHelp, ivMore);
    }
    // getResourceName turns the numeric ID into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
