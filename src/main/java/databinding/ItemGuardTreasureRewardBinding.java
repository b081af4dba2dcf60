/*
 * Holds a guard treasure reward cell: a LinearLayout root with the reward NetworkImageView and its
 * value TextView. Both inflate overloads end in bind, which checks the children one by one and
 * throws with the resource name of the first missing one.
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
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_guard_treasure_reward.
 */
public final class ItemGuardTreasureRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivReward;

  @NonNull
  public final TextView tvValue;

  private ItemGuardTreasureRewardBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivReward, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivReward = ivReward;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardTreasureRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuardTreasureRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than parent; the optional
    // addView below attaches it, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_guard_treasure_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardTreasureRewardBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so it names the view being searched; the lookup stops at the
    // first null, so later ids are never tried. Example: no iv_reward means id stays
    // R.id.iv_reward and tv_value is not looked up.
    int id;
    missingId: {
      id = R.id.iv_reward;
      NetworkImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }
      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      return new ItemGuardTreasureRewardBinding((LinearLayout) rootView, ivReward, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
