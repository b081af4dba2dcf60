/*
 * Binds the big_support_owner_info layout, whose views are inflated straight into a
 * caller-supplied parent, so the parent itself becomes the root. inflate adds the views to the
 * parent and then calls bind on that parent. bind looks up thirteen ids in order, including one
 * child that is wrapped in its own nested BigSupportOfficialBinding, and then casts the root to
 * ConstraintLayout. The parent passed to inflate must therefore be a ConstraintLayout, and the
 * first missing id ends the binding with an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.frame.commonui.imageview.ScaleSVGAImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.family.view.FamilyLogoView;
import com.lanlatix.weparty.module.level.view.LevelView;
import com.lanlatix.weparty.module.medal.view.MedalProfileView;

/**
 * Binding for layout big_support_owner_info (a merge layout: its views go into the parent).
 */
public final class OwnerInfo implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivBg;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final ScaleSVGAImageView avatarFrame;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivGoodId;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvAgeSex;

  /**
   * A nested binding for the view with id v_official rather than a plain view, so its own children
   * are reached through it.
   */
  @NonNull
  public final BigSupportOfficialBinding vOfficial;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final ImageView merchantLabel;

  @NonNull
  public final FamilyLogoView familyLogoView;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final MedalProfileView medalProfileView;

  private OwnerInfo(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView ivBg, @NonNull NetworkImageView ivAvatar, @NonNull ScaleSVGAImageView avatarFrame, @NonNull TextView tvName, @NonNull ImageView ivGoodId, @NonNull TextView tvId, @NonNull TextView tvAgeSex, @NonNull BigSupportOfficialBinding vOfficial, @NonNull LevelView levelView, @NonNull ImageView merchantLabel, @NonNull FamilyLogoView familyLogoView, @NonNull TextView tvFansNum, @NonNull MedalProfileView medalProfileView) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivAvatar = ivAvatar;
    this.avatarFrame = avatarFrame;
    this.tvName = tvName;
    this.ivGoodId = ivGoodId;
    this.tvId = tvId;
    this.tvAgeSex = tvAgeSex;
    this.vOfficial = vOfficial;
    this.levelView = levelView;
    this.merchantLabel = merchantLabel;
    this.familyLogoView = familyLogoView;
    this.tvFansNum = tvFansNum;
    this.medalProfileView = medalProfileView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a required parent and has no attach flag, because the layout's views can only be
   * inflated into an existing container.
   */
  @NonNull
  public static OwnerInfo inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, and the views are added directly to it; the
    // return value is not needed because bind works on parent.
    inflater.inflate(R.layout.big_support_owner_info, parent);
    // bind gets the parent, not an inflated child, so the binding's root is the caller's
    // container; a parent that is not a ConstraintLayout fails the cast in bind.
    return bind(parent);
  }

  @NonNull
  public static OwnerInfo bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break reports it; for example, if only tv_fans_num is
    // absent, the message names tv_fans_num after the nine earlier lookups, including v_official,
    // have succeeded.
    int id;
    missingId: {
      id = R.id.iv_bg;
      NetworkImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.avatar_frame;
      ScaleSVGAImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.iv_good_id;
      ImageView ivGoodId = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodId == null) {
        break missingId;
      }
      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }
      id = R.id.tv_age_sex;
      TextView tvAgeSex = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeSex == null) {
        break missingId;
      }
      id = R.id.v_official;
      // Looked up as a plain View because it is passed whole to another binding below.
      View vOfficialView = ViewBindings.findChildViewById(rootView, id);
      if (vOfficialView == null) {
        break missingId;
      }
      // Exceptions thrown by this nested bind propagate directly and are not turned into this
      // method's missing-id message.
      BigSupportOfficialBinding vOfficial = BigSupportOfficialBinding.bind(vOfficialView);
      id = R.id.level_view;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }
      id = R.id.merchant_label;
      ImageView merchantLabel = ViewBindings.findChildViewById(rootView, id);
      if (merchantLabel == null) {
        break missingId;
      }
      id = R.id.family_logo_view;
      FamilyLogoView familyLogoView = ViewBindings.findChildViewById(rootView, id);
      if (familyLogoView == null) {
        break missingId;
      }
      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }
      id = R.id.medal_profile_view;
      MedalProfileView medalProfileView = ViewBindings.findChildViewById(rootView, id);
      if (medalProfileView == null) {
        break missingId;
      }
      // Succeeds only if the root is a ConstraintLayout; otherwise a ClassCastException is thrown.
      return new OwnerInfo((ConstraintLayout) rootView, ivBg, ivAvatar, avatarFrame, tvName, ivGoodId, tvId, tvAgeSex, vOfficial, levelView, merchantLabel, familyLogoView, tvFansNum, medalProfileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
