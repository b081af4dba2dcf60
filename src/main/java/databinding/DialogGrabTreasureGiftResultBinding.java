/*
 * Holds references to eight child views of an already inflated dialog_grab_treasure_gift_result
 * tree. bind only wraps the given root, and the private constructor performs every lookup with
 * findViewById, once, when the binding is created. No inflate method is offered, so callers
 * inflate the layout themselves and pass its root in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout dialog_grab_treasure_gift_result: the user's reward, the packet's state and its grabs. */
public final class DialogGrabTreasureGiftResultBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView closeIv;
  @NonNull public final TextView titleTv;
  @NonNull public final View myRewardCl;
  @NonNull public final NetworkImageView rewardIv;
  @NonNull public final TextView rewardCountTv;
  @NonNull public final View grabFinishTv;
  @NonNull public final TextView descTv;
  @NonNull public final RecyclerView recyclerView;

  /**
   * The root is stored as a plain View with no cast, so any root layout type is accepted.
   */
  private DialogGrabTreasureGiftResultBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // View.findViewById tests the view itself before its descendants, so an id on the root would
    // match the root too.
    closeIv = rootView.findViewById(R.id.close_iv);
    titleTv = rootView.findViewById(R.id.title_tv);
    myRewardCl = rootView.findViewById(R.id.my_reward_cl);
    rewardIv = rootView.findViewById(R.id.reward_iv);
    rewardCountTv = rootView.findViewById(R.id.reward_count_tv);
    grabFinishTv = rootView.findViewById(R.id.grab_finish_tv);
    descTv = rootView.findViewById(R.id.desc_tv);
    recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds a new binding on each call; two calls on one root yield two bindings referring to the
   * same views.
   */
  @NonNull
  public static DialogGrabTreasureGiftResultBinding bind(@NonNull View rootView) {
    return new DialogGrabTreasureGiftResultBinding(rootView);
  }
}
