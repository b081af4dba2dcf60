/*
 * Binds layout_rocket_level_reward_tab: a FrameLayout root holding a tab label and a selection
 * image, both required. inflate builds the tree, optionally without a parent, and bind resolves
 * the two children in order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout layout_rocket_level_reward_tab.
 */
public final class LayoutRocketLevelRewardTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTab;

  /**
   * The binding keeps no selection state; ivTabSelected is only a reference to the view.
   */
  @NonNull
  public final ImageView ivTabSelected;

  private LayoutRocketLevelRewardTabBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTab, @NonNull ImageView ivTabSelected) {
    this.rootView = rootView;
    this.tvTab = tvTab;
    this.ivTabSelected = ivTabSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRocketLevelRewardTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRocketLevelRewardTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rocket_level_reward_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRocketLevelRewardTabBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so on a break it holds the failing one. With tv_tab
    // present and iv_tab_selected absent, the message names iv_tab_selected.
    int id;
    missingId: {
      id = R.id.tv_tab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }
      id = R.id.iv_tab_selected;
      ImageView ivTabSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivTabSelected == null) {
        break missingId;
      }
      // The root must be a FrameLayout for this cast to pass.
      return new LayoutRocketLevelRewardTabBinding((FrameLayout) rootView, tvTab, ivTabSelected);
    }
    // If the id is not in these resources, getResourceName throws Resources.NotFoundException
    // instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
