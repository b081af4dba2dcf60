/*
 * Binds the level_reward_item layout to typed fields for a reward row's gift image, level flag,
 * gift name, count and time. Both inflate overloads create the views and pass the root to bind.
 * bind looks up the five children in a fixed order and builds the binding only when all are
 * present; otherwise it throws with the resource name of the first missing id.
 */
package levelbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout level_reward_item.
 */
public final class RewardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivGift;

  @NonNull
  public final ImageView ivLevelFlag;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTime;

  private RewardItemBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivGift, @NonNull ImageView ivLevelFlag, @NonNull TextView giftName, @NonNull TextView tvCount, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivLevelFlag = ivLevelFlag;
    this.giftName = giftName;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build layout params while attachToRoot stays false; the addView
    // below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.level_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so once the block is left by a break it holds the id that was not
    // found; for example, a missing tv_count reports tv_count, not the three ids found before it.
    int id;
    missingId: {
      id = R.id.iv_gift;
      NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }
      id = R.id.iv_level_flag;
      ImageView ivLevelFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelFlag == null) {
        break missingId;
      }
      id = R.id.gift_name;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RewardItemBinding((LinearLayout) rootView, ivGift, ivLevelFlag, giftName, tvCount, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
