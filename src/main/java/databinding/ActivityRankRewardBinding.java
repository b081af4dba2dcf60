/*
 * Wraps the view tree inflated from layout activity_rank_reward and exposes its top bar and
 * RecyclerView as typed fields. Either inflate overload creates the tree and then calls bind, and
 * bind can also be called directly on a tree inflated elsewhere. bind finds both children and
 * builds the instance through the private constructor, so the fields never change after that.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_rank_reward: the title bar and the reward list.
 */
public final class ActivityRankRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only caller, and it passes only views it has checked for null.
   */
  private ActivityRankRewardBinding(@NonNull LinearLayout rootView, @NonNull CommonTopBar titleBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters; the addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rank_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankRewardBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView, so the root's own id is never matched here.
    CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // Both lookups run before this single check, and the message names the layout but not which id
    // was absent.
    if (titleBar == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in activity_rank_reward");
    }
    // Throws ClassCastException if the root of the tree is not a LinearLayout.
    return new ActivityRankRewardBinding((LinearLayout) rootView, titleBar, recyclerView);
  }
}
