/*
 * Binds one birthday bag gift item: a LinearLayout root with a gift NetworkImageView, a name
 * TextView and a count TextView. inflate builds the item and calls bind. bind resolves the three
 * children in order and throws with the resource name of the first missing one.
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
 * Binding for layout item_birthday_bag_gift.
 */
public final class ItemBirthdayBagGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivGift;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCount;

  /**
   * The constructor is private; instances come only from bind, after all three views are confirmed
   * present.
   */
  private ItemBirthdayBagGiftBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivGift, @NonNull TextView tvName, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.tvName = tvName;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBirthdayBagGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Makes a detached item, without a parent or parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBirthdayBagGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_birthday_bag_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBirthdayBagGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup. For example, if iv_gift exists but tv_count does not, the
      // break leaves id as R.id.tv_count and the message names it.
      id = R.id.iv_gift;
      NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      // The root must be a LinearLayout for the cast.
      return new ItemBirthdayBagGiftBinding((LinearLayout) rootView, ivGift, tvName, tvCount);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
