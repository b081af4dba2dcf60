/*
 * Holds the fourteen child views of the couple_item card plus its LinearLayout root. inflate
 * creates the layout unattached, adds it to the parent when asked, and hands the root to bind.
 * bind looks up each required view in a fixed order and builds the binding only when all of them
 * are present; the first absent one ends the search and is named in the thrown
 * NullPointerException.
 */
package couplebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.imageview.ScaleSVGAImageView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.couple.view.CoupleIntimacyExpView;

/**
 * Binding for layout couple_item: the couple card: both users' avatars, frames and online waves, the partner's name, level badge, status and time together.
 */
public final class CoupleItemBinding implements ViewBinding {
  /**
   * Kept private, unlike the child views; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivBg;

  @NonNull
  public final ScaleSVGAImageView svgaBg;

  @NonNull
  public final NetworkImageView myAvatar;

  @NonNull
  public final NetworkImageView myAvatarFrame;

  @NonNull
  public final NetworkImageView myOnlineWave;

  @NonNull
  public final TextView myName;

  @NonNull
  public final NetworkImageView coupleAvatar;

  @NonNull
  public final NetworkImageView coupleAvatarFrame;

  @NonNull
  public final NetworkImageView coupleOnlineWave;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CoupleIntimacyExpView levelBadge;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDays;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CoupleItemBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivBg, @NonNull ScaleSVGAImageView svgaBg, @NonNull NetworkImageView myAvatar, @NonNull NetworkImageView myAvatarFrame, @NonNull NetworkImageView myOnlineWave, @NonNull TextView myName, @NonNull NetworkImageView coupleAvatar, @NonNull NetworkImageView coupleAvatarFrame, @NonNull NetworkImageView coupleOnlineWave, @NonNull TextView tvName, @NonNull CoupleIntimacyExpView levelBadge, @NonNull TextView tvStatus, @NonNull TextView tvDuration, @NonNull TextView tvDays) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.svgaBg = svgaBg;
    this.myAvatar = myAvatar;
    this.myAvatarFrame = myAvatarFrame;
    this.myOnlineWave = myOnlineWave;
    this.myName = myName;
    this.coupleAvatar = coupleAvatar;
    this.coupleAvatarFrame = coupleAvatarFrame;
    this.coupleOnlineWave = coupleOnlineWave;
    this.tvName = tvName;
    this.levelBadge = levelBadge;
    this.tvStatus = tvStatus;
    this.tvDuration = tvDuration;
    this.tvDays = tvDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoupleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root rather than the
    // parent; bind needs that root.
    View root = inflater.inflate(R.layout.couple_item, parent, false);
    // When true, parent must not be null; addView puts the root after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoupleItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id of the first view not
    // found.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below, while success returns
    // from inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.iv_bg;
      // findChildViewById returns null when no child view has this id, which sends control to the
      // error path.
      NetworkImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.svga_bg;
      ScaleSVGAImageView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }
      id = R.id.my_avatar;
      NetworkImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }
      id = R.id.my_avatar_frame;
      NetworkImageView myAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarFrame == null) {
        break missingId;
      }
      id = R.id.my_online_wave;
      NetworkImageView myOnlineWave = ViewBindings.findChildViewById(rootView, id);
      if (myOnlineWave == null) {
        break missingId;
      }
      id = R.id.my_name;
      TextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }
      id = R.id.couple_avatar;
      NetworkImageView coupleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (coupleAvatar == null) {
        break missingId;
      }
      id = R.id.couple_avatar_frame;
      NetworkImageView coupleAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (coupleAvatarFrame == null) {
        break missingId;
      }
      id = R.id.couple_online_wave;
      NetworkImageView coupleOnlineWave = ViewBindings.findChildViewById(rootView, id);
      if (coupleOnlineWave == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      // The lookup's type comes from the local variable, so a view of another class under
      // level_badge fails with ClassCastException at this assignment, not with the missing-view
      // error.
      id = R.id.level_badge;
      CoupleIntimacyExpView levelBadge = ViewBindings.findChildViewById(rootView, id);
      if (levelBadge == null) {
        break missingId;
      }
      // Lookups run in declaration order, so with both tv_status and tv_days absent the error
      // names tv_status.
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }
      id = R.id.tv_days;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a layout whose root has another type fails here with
      // ClassCastException.
      return new CoupleItemBinding((LinearLayout) rootView, ivBg, svgaBg, myAvatar, myAvatarFrame, myOnlineWave, myName, coupleAvatar, coupleAvatarFrame, coupleOnlineWave, tvName, levelBadge, tvStatus, tvDuration, tvDays);
    }
    // getResourceName gives the full package:id/entry name, e.g. one ending in id/tv_days when
    // that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
