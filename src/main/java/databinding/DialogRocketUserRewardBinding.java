/*
 * Wraps the inflated dialog_rocket_user_reward tree and keeps references to its level image, close
 * image and two lists, one for the user's own rewards and one for reward details. Both inflate
 * overloads end in bind, which looks the four views up in order inside a labeled block. The first
 * one not found breaks out, and its id is resolved to a resource name for the exception; when all
 * are found, the private constructor stores them in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_rocket_user_reward.
 */
public final class DialogRocketUserRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView myRewardRecycler;

  @NonNull
  public final RecyclerView rewardDetailRecycler;

  private DialogRocketUserRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView levelImage, @NonNull ImageView closeBtn, @NonNull RecyclerView myRewardRecycler, @NonNull RecyclerView rewardDetailRecycler) {
    this.rootView = rootView;
    this.levelImage = levelImage;
    this.closeBtn = closeBtn;
    this.myRewardRecycler = myRewardRecycler;
    this.rewardDetailRecycler = rewardDetailRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRocketUserRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRocketUserRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters during inflation; attaching is separate and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_rocket_user_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRocketUserRewardBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a failure it holds the id that was not found.
    int id;
    // A break skips the remaining lookups and the return and goes straight to the throw after this
    // block.
    missingId: {
      id = R.id.level_image;
      ImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.my_reward_recycler;
      RecyclerView myRewardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myRewardRecycler == null) {
        break missingId;
      }
      id = R.id.reward_detail_recycler;
      // The two lists are distinct views under separate ids, so each must be present for bind to
      // succeed.
      RecyclerView rewardDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rewardDetailRecycler == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded; the cast requires the root element to be a
      // LinearLayout.
      return new DialogRocketUserRewardBinding((LinearLayout) rootView, levelImage, closeBtn, myRewardRecycler, rewardDetailRecycler);
    }
    // getResourceName gives the full resource name of the failed id for the message, or throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
