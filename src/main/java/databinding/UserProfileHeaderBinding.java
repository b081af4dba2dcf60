/*
 * Binds user_profile_header: a ConstraintLayout with the profile's avatar, name, id, level,
 * family, medal, like and in-room views. It can be inflated alone, and UserProfileBinding also
 * calls bind on the header include in its own tree. bind checks twenty ids in alphabetical order
 * and stops at the first missing one. The official_badge include is wrapped in a
 * ProfileLabelOfficialBinding rather than stored as a view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.binding.ProfileLabelOfficialBinding;
import com.lanlatix.frame.commonui.imageview.ScaleSVGAImageView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.medal.view.MedalProfileView;
import com.lanlatix.weparty.module.family.view.FamilyLogoView;
import com.lanlatix.weparty.module.level.view.LevelView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout user_profile_header: the root and each view with an id.
 */
public final class UserProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * avatarFrameView and svgaLike use two different SVGA view classes. Each declared type must
   * match the view in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScaleSVGAImageView avatarFrameView;

  /**
   * Plain View fields such as this one expose no narrower type, so only View methods are available
   * on them without a cast.
   */
  @NonNull
  public final View enterRoomView;

  @NonNull
  public final FamilyLogoView familyLogoView;

  @NonNull
  public final TextView fansCountView;

  @NonNull
  public final TextView genderAgeText;

  @NonNull
  public final View goodIdLayout;

  @NonNull
  public final NetworkImageView inRoomImage;

  @NonNull
  public final View inRoomWave;

  /**
   * ivAvatar and inRoomImage are both NetworkImageView, so only their ids tell them apart.
   */
  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final ImageView ivGoToMedalPage;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final View likeContainer;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final MedalProfileView medalProfileView;

  /**
   * Holds a nested binding rather than a view; it is built from the view found under
   * official_badge.
   */
  @NonNull
  public final ProfileLabelOfficialBinding officialBadge;

  @NonNull
  public final ImageView sellerIcon;

  @NonNull
  public final SVGAImageView svgaLike;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate. Either way
   * every field was found non-null.
   */
  private UserProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ScaleSVGAImageView avatarFrameView, @NonNull View enterRoomView, @NonNull FamilyLogoView familyLogoView, @NonNull TextView fansCountView, @NonNull TextView genderAgeText, @NonNull View goodIdLayout, @NonNull NetworkImageView inRoomImage, @NonNull View inRoomWave, @NonNull NetworkImageView ivAvatar, @NonNull ImageView ivGoToMedalPage, @NonNull ImageView ivLike, @NonNull LevelView levelView, @NonNull View likeContainer, @NonNull TextView likeCountText, @NonNull MedalProfileView medalProfileView, @NonNull ProfileLabelOfficialBinding officialBadge, @NonNull ImageView sellerIcon, @NonNull SVGAImageView svgaLike, @NonNull TextView tvId, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarFrameView = avatarFrameView;
    this.enterRoomView = enterRoomView;
    this.familyLogoView = familyLogoView;
    this.fansCountView = fansCountView;
    this.genderAgeText = genderAgeText;
    this.goodIdLayout = goodIdLayout;
    this.inRoomImage = inRoomImage;
    this.inRoomWave = inRoomWave;
    this.ivAvatar = ivAvatar;
    this.ivGoToMedalPage = ivGoToMedalPage;
    this.ivLike = ivLike;
    this.levelView = levelView;
    this.likeContainer = likeContainer;
    this.likeCountText = likeCountText;
    this.medalProfileView = medalProfileView;
    this.officialBadge = officialBadge;
    this.sellerIcon = sellerIcon;
    this.svgaLike = svgaLike;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root only when attachToParent is true, in which case parent
    // must not be null.
    View root = inflater.inflate(R.layout.user_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileHeaderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break the message names the first absent view.
    // For example, if only seller_icon is missing, the first fifteen lookups and the badge bind
    // succeed, and the exception names seller_icon.
    int id;
    missingId: {
      id = R.id.avatar_frame_view;
      ScaleSVGAImageView avatarFrameView = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameView == null) {
        break missingId;
      }

      id = R.id.enter_room_view;
      View enterRoomView = ViewBindings.findChildViewById(rootView, id);
      if (enterRoomView == null) {
        break missingId;
      }

      id = R.id.family_logo_view;
      FamilyLogoView familyLogoView = ViewBindings.findChildViewById(rootView, id);
      if (familyLogoView == null) {
        break missingId;
      }

      id = R.id.fans_count_view;
      TextView fansCountView = ViewBindings.findChildViewById(rootView, id);
      if (fansCountView == null) {
        break missingId;
      }

      id = R.id.gender_age_text;
      TextView genderAgeText = ViewBindings.findChildViewById(rootView, id);
      if (genderAgeText == null) {
        break missingId;
      }

      id = R.id.good_id_layout;
      View goodIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodIdLayout == null) {
        break missingId;
      }

      id = R.id.in_room_image;
      NetworkImageView inRoomImage = ViewBindings.findChildViewById(rootView, id);
      if (inRoomImage == null) {
        break missingId;
      }

      id = R.id.in_room_wave;
      View inRoomWave = ViewBindings.findChildViewById(rootView, id);
      if (inRoomWave == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_go_to_medal_page;
      ImageView ivGoToMedalPage = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToMedalPage == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.level_view;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.like_container;
      View likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.like_count_text;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.medal_profile_view;
      MedalProfileView medalProfileView = ViewBindings.findChildViewById(rootView, id);
      if (medalProfileView == null) {
        break missingId;
      }

      id = R.id.official_badge;
      // The badge is fetched as a plain View because ProfileLabelOfficialBinding.bind is given the
      // found view, not a typed widget.
      View officialBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (officialBadgeView == null) {
        break missingId;
      }
      // The nested bind runs before seller_icon and the later ids are searched, so any exception
      // it throws ends this bind first.
      ProfileLabelOfficialBinding officialBadge = ProfileLabelOfficialBinding.bind(officialBadgeView);

      id = R.id.seller_icon;
      ImageView sellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (sellerIcon == null) {
        break missingId;
      }

      id = R.id.svga_like;
      SVGAImageView svgaLike = ViewBindings.findChildViewById(rootView, id);
      if (svgaLike == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all twenty lookups and the badge bind succeed. The cast requires the
      // root to be a ConstraintLayout.
      return new UserProfileHeaderBinding((ConstraintLayout) rootView, avatarFrameView, enterRoomView, familyLogoView, fansCountView, genderAgeText, goodIdLayout, inRoomImage, inRoomWave, ivAvatar, ivGoToMedalPage, ivLike, levelView, likeContainer, likeCountText, medalProfileView, officialBadge, sellerIcon, svgaLike, tvId, tvName);
    }
    // getResourceName expands the last tried id into its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
