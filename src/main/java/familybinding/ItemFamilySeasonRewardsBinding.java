/*
 * Binds the season rewards row: a LinearLayout root with a season TextView and a countdown
 * TextView. inflate creates the views and calls bind. bind checks season_tv, then countdown_tv; at
 * the first one missing it throws with that view's resource name, and otherwise it builds the
 * binding.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_family_season_rewards.
 */
public final class ItemFamilySeasonRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView seasonTv;

  @NonNull
  public final TextView countdownTv;

  private ItemFamilySeasonRewardsBinding(@NonNull LinearLayout rootView, @NonNull TextView seasonTv, @NonNull TextView countdownTv) {
    this.rootView = rootView;
    this.seasonTv = seasonTv;
    this.countdownTv = countdownTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilySeasonRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilySeasonRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_family_season_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilySeasonRewardsBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, which is the missing one when break leaves the block.
    int id;
    missingId: {
      id = R.id.season_tv;
      TextView seasonTv = ViewBindings.findChildViewById(rootView, id);
      if (seasonTv == null) {
        break missingId;
      }
      // If season_tv was missing, this lookup never runs, so only one missing view is ever
      // reported.
      id = R.id.countdown_tv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemFamilySeasonRewardsBinding((LinearLayout) rootView, seasonTv, countdownTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
