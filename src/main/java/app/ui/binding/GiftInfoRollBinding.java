/*
 * Binds the views of one gift roll item, whose ConstraintLayout root holds an avatar, a network
 * gift image, an info text and a count text. inflate builds the item from its layout, optionally
 * adds it to a parent, then hands the root to bind. bind finds each child by id and fails on the
 * first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;
import com.lanlatix.weparty.commonui.imageview.AvatarView;

public final class GiftInfoRollBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind casts the root once for each of the two fields.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final NetworkImageView giftImage;

  @NonNull
  public final AppCompatTextView giftInfoText;

  @NonNull
  public final GameTextView giftNumText;

  public GiftInfoRollBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull AvatarView avatar, @NonNull NetworkImageView giftImage,
      @NonNull AppCompatTextView giftInfoText, @NonNull GameTextView giftNumText) {
    this.rootView = rootView;
    this.layout = layout;
    this.avatar = avatar;
    this.giftImage = giftImage;
    this.giftInfoText = giftInfoText;
    this.giftNumText = giftNumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * view itself. With attachToParent true the parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static GiftInfoRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zalvovo_send_gift_info_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftInfoRollBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.iv_avtar_gift;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      NetworkImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.tv_gift_info;
      AppCompatTextView giftInfoText = ViewBindings.findChildViewById(rootView, id);
      if (giftInfoText == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      GameTextView giftNumText = ViewBindings.findChildViewById(rootView, id);
      if (giftNumText == null) {
        break missingId;
      }

      return new GiftInfoRollBinding((ConstraintLayout) rootView, layout, avatar, giftImage,
          giftInfoText, giftNumText);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
