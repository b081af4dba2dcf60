/*
 * Gives an activity typed access to the store screen's back button, tab strip and page container.
 * Callers get an instance through inflate, which reads the layout and forwards the new tree to
 * bind, or by calling bind on a tree inflated elsewhere. bind looks up all three children before
 * checking any of them, so the failure message only says that the layout lacks a view, not which
 * id is absent. The root is cast to LinearLayout, so a layout with another top element makes bind
 * throw ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlatix.frame.commonui.widget.CommonTabLayout;
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout activity_store: the back button, the store tabs and their pager.
 */
public final class ActivityStoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityStoreBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull CommonTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate from attaching, so the returned view is the layout root
    // rather than the parent; attaching is then done explicitly and only on request.
    View root = inflater.inflate(R.layout.activity_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreBinding bind(@NonNull View rootView) {
    TextView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
    CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    // A single null among the three aborts binding, so no partly filled binding is ever
    // constructed.
    if (btnBack == null || tabLayout == null || viewPager == null) {
      throw new NullPointerException("Missing required view in activity_store");
    }
    return new ActivityStoreBinding((LinearLayout) rootView, btnBack, tabLayout, viewPager);
  }
}
