/*
 * Binds a user entry banner whose views come in normal and vip pairs, such as avatar and
 * avatarVip, tvName and tvNameVip, svgaBg and vipSvgaBg, plus containers, an official icon pair, a
 * level view and a network image. Each of the sixteen children and the root is held in a final
 * field. inflate builds the layout detached, optionally adds it to the parent, and delegates to
 * bind. bind resolves every child in a fixed order, so one missing view stops binding and throws
 * with that view's id, and no partially bound instance is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.module.level.view.UserLevelView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class UserEnterBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AvatarView avatarVip;

  /**
   * clNormal, clText, clTextVip and clVip are four separate ConstraintLayouts found by id below
   * the root; none of them is the root.
   */
  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final ConstraintLayout clTextVip;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final AppCompatImageView ivOfficial;

  @NonNull
  public final AppCompatImageView ivOfficialVip;

  @NonNull
  public final UserLevelView levelView;

  @NonNull
  public final WenextSvgaView svgaBg;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContentVip;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNameVip;

  /**
   * Declared as a NetworkImageView, unlike levelView, which is a UserLevelView; the layout must
   * use a matching class under v_s_vip_level for the cast in bind to succeed.
   */
  @NonNull
  public final NetworkImageView vSVipLevel;

  @NonNull
  public final WenextSvgaView vipSvgaBg;

  /**
   * Arguments are positional and many share a type: four ConstraintLayouts and four
   * AppCompatTextViews sit next to each other. Swapping two of them compiles silently, so the
   * order must match the field list, which is the order bind passes them in.
   */
  public UserEnterBannerBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull AvatarView avatarVip, @NonNull ConstraintLayout clNormal,
      @NonNull ConstraintLayout clText, @NonNull ConstraintLayout clTextVip,
      @NonNull ConstraintLayout clVip, @NonNull AppCompatImageView ivOfficial,
      @NonNull AppCompatImageView ivOfficialVip, @NonNull UserLevelView levelView,
      @NonNull WenextSvgaView svgaBg, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvContentVip, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvNameVip, @NonNull NetworkImageView vSVipLevel,
      @NonNull WenextSvgaView vipSvgaBg) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarVip = avatarVip;
    this.clNormal = clNormal;
    this.clText = clText;
    this.clTextVip = clTextVip;
    this.clVip = clVip;
    this.ivOfficial = ivOfficial;
    this.ivOfficialVip = ivOfficialVip;
    this.levelView = levelView;
    this.svgaBg = svgaBg;
    this.tvContent = tvContent;
    this.tvContentVip = tvContentVip;
    this.tvName = tvName;
    this.tvNameVip = tvNameVip;
    this.vSVipLevel = vSVipLevel;
    this.vipSvgaBg = vipSvgaBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserEnterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the banner's own root, which bind needs. The
    // parent only shapes its layout parameters until it is added below.
    View root = inflater.inflate(R.layout.entereffect_layout_user_enter_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserEnterBannerBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in the order written, and a single null ends them. For example, with
    // avatar found but avatar_vip absent, id equals R.id.avatar_vip at the break, the remaining
    // fourteen lookups are skipped, and the exception names avatar_vip.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's descendants and casts the result to the declared
      // type. A view of another class under this id throws ClassCastException here instead of
      // reaching the missing-id path.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_vip;
      AvatarView avatarVip = ViewBindings.findChildViewById(rootView, id);
      if (avatarVip == null) {
        break missingId;
      }

      id = R.id.cl_normal;
      ConstraintLayout clNormal = ViewBindings.findChildViewById(rootView, id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.cl_text;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.cl_text_vip;
      ConstraintLayout clTextVip = ViewBindings.findChildViewById(rootView, id);
      if (clTextVip == null) {
        break missingId;
      }

      id = R.id.cl_vip;
      ConstraintLayout clVip = ViewBindings.findChildViewById(rootView, id);
      if (clVip == null) {
        break missingId;
      }

      id = R.id.iv_official;
      AppCompatImageView ivOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficial == null) {
        break missingId;
      }

      id = R.id.iv_official_vip;
      AppCompatImageView ivOfficialVip = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficialVip == null) {
        break missingId;
      }

      // levelView is resolved between the official icons and svga_bg; this order decides which id
      // is reported when several views are missing.
      id = R.id.level_view;
      UserLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      WenextSvgaView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_vip;
      AppCompatTextView tvContentVip = ViewBindings.findChildViewById(rootView, id);
      if (tvContentVip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_vip;
      AppCompatTextView tvNameVip = ViewBindings.findChildViewById(rootView, id);
      if (tvNameVip == null) {
        break missingId;
      }

      // If only this view is missing, the fourteen earlier lookups have already succeeded and
      // vip_svga_bg is never searched, so the message names v_s_vip_level alone.
      id = R.id.v_s_vip_level;
      NetworkImageView vSVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (vSVipLevel == null) {
        break missingId;
      }

      id = R.id.vip_svga_bg;
      WenextSvgaView vipSvgaBg = ViewBindings.findChildViewById(rootView, id);
      if (vipSvgaBg == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the root cast then requires the
      // layout root to be a ConstraintLayout.
      return new UserEnterBannerBinding((ConstraintLayout) rootView, avatar, avatarVip, clNormal,
          clText, clTextVip, clVip, ivOfficial, ivOfficialVip, levelView, svgaBg, tvContent,
          tvContentVip, tvName, tvNameVip, vSVipLevel, vipSvgaBg);
    }
    // getResourceName renders the failing id as package:type/entry. It throws
    // Resources.NotFoundException rather than this NullPointerException if the id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
