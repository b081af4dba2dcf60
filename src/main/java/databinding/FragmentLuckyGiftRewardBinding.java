/*
 * Gives typed access to the fragment_lucky_gift_reward layout: an image and four text views under
 * a LinearLayout root. inflate builds the view tree and passes its root to bind. bind looks up the
 * five ids in a fixed order and either returns the finished holder or throws for the first id it
 * cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_lucky_gift_reward. */
public final class FragmentLuckyGiftRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView timesText;

  @NonNull
  public final TextView coinText;

  /**
   * Declared as a TextView, so bind accepts any TextView subclass under confirm_button; a view of
   * another class there makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView confirmButton;

  private FragmentLuckyGiftRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView rewardImage, @NonNull TextView rewardText, @NonNull TextView timesText, @NonNull TextView coinText, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.rewardImage = rewardImage;
    this.rewardText = rewardText;
    this.timesText = timesText;
    this.coinText = coinText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLuckyGiftRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLuckyGiftRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lucky_gift_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLuckyGiftRewardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this labeled block it still
    // holds the id that failed, and only the first missing view is reported.
    missingId: {
      id = R.id.reward_image;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }
      id = R.id.reward_text;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }
      id = R.id.times_text;
      TextView timesText = ViewBindings.findChildViewById(rootView, id);
      if (timesText == null) {
        break missingId;
      }
      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // Casts the passed root to LinearLayout; a root of any other type fails here with
      // ClassCastException after all five lookups succeed.
      return new FragmentLuckyGiftRewardBinding((LinearLayout) rootView, rewardImage, rewardText, timesText, coinText, confirmButton);
    }
    // getResourceName turns the int id into its package:type/entry name; for example, a layout
    // without times_text throws with a message ending in id/times_text even if coin_text is also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
