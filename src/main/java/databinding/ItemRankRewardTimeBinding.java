/*
 * Wraps the item_rank_reward_time layout: a FrameLayout root and its one AppCompatTextView. Only
 * the three-argument inflate is offered, so callers must always state a parent and whether to
 * attach. bind then looks up the text view and throws if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout item_rank_reward_time: the remaining time of the rank rewards.
 */
public final class ItemRankRewardTimeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvRewardTime;

  private ItemRankRewardTimeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvRewardTime) {
    this.rootView = rootView;
    this.tvRewardTime = tvRewardTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankRewardTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rank_reward_time, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankRewardTimeBinding bind(@NonNull View rootView) {
    AppCompatTextView tvRewardTime = ViewBindings.findChildViewById(rootView, R.id.tv_reward_time);
    if (tvRewardTime == null) {
      throw new NullPointerException("Missing required view in item_rank_reward_time");
    }
    // The cast requires the layout root to be a FrameLayout.
    return new ItemRankRewardTimeBinding((FrameLayout) rootView, tvRewardTime);
  }
}
