/*
 * View binding for activity_level_detail. inflate builds the LinearLayout root and bind finds four
 * views in it by id: the header background, the top bar, the tab row and the list. A binding is
 * returned only when all four exist, and getRoot hands back that same root.
 */
package levelbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_level_detail.
 */
public final class ActivityLevelDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerBg;

  @NonNull
  public final CommonTopBar titleBar;

  @NonNull
  public final TabLayout tabTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityLevelDetailBinding(@NonNull LinearLayout rootView, @NonNull View headerBg, @NonNull CommonTopBar titleBar, @NonNull TabLayout tabTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerBg = headerBg;
    this.titleBar = titleBar;
    this.tabTitle = tabTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied after inflating, by addView, so the inflater call itself never
   * attaches. Passing true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityLevelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_level_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelDetailBinding bind(@NonNull View rootView) {
    // Lookups run in the order header_bg, title_bar, tab_title, recycler_view, and each stores its
    // id before the search. When one returns null, the break leaves id on that view. For example,
    // a layout without tab_title fails with tab_title's resource name, and recycler_view is never
    // searched.
    int id;
    missingId: {
      id = R.id.header_bg;
      View headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }
      id = R.id.title_bar;
      CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tab_title;
      TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityLevelDetailBinding((LinearLayout) rootView, headerBg, titleBar, tabTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
