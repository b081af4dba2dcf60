/*
 * Wraps member_detail_info in one typed field per id. inflate builds the tree and passes it to
 * bind. bind runs thirteen lookups in a fixed order and throws at the first missing id, naming it.
 * The fields are final and set once, in the private constructor, so a binding always reflects the
 * tree it was made from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.medal.view.MedalProfileView;
import com.lanlatix.weparty.module.family.view.FamilyLogoView;
import com.lanlatix.weparty.module.level.view.LevelView;

/** Binding for layout member_detail_info. */
public final class MemberDetailInfoBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout; read it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NetworkImageView ivBg;

  /**
   * Found by id like the other views, not taken from the root; the root is a FrameLayout, not this
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView adminTag;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final ImageView officialBadge;

  @NonNull
  public final FamilyLogoView familyLogoView;

  @NonNull
  public final TextView currencySellerTag;

  @NonNull
  public final MedalProfileView vMedalProfile;

  @NonNull
  public final ImageView reportButton;

  @NonNull
  public final ImageView kickOutButton;

  /**
   * Private: instances come only from bind, so every field has passed its null check.
   */
  private MemberDetailInfoBinding(@NonNull FrameLayout rootView, @NonNull NetworkImageView ivBg, @NonNull LinearLayout container, @NonNull NetworkImageView avatar, @NonNull TextView name, @NonNull ImageView genderIcon, @NonNull TextView adminTag, @NonNull LevelView levelView, @NonNull ImageView officialBadge, @NonNull FamilyLogoView familyLogoView, @NonNull TextView currencySellerTag, @NonNull MedalProfileView vMedalProfile, @NonNull ImageView reportButton, @NonNull ImageView kickOutButton) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.container = container;
    this.avatar = avatar;
    this.name = name;
    this.genderIcon = genderIcon;
    this.adminTag = adminTag;
    this.levelView = levelView;
    this.officialBadge = officialBadge;
    this.familyLogoView = familyLogoView;
    this.currencySellerTag = currencySellerTag;
    this.vMedalProfile = vMedalProfile;
    this.reportButton = reportButton;
    this.kickOutButton = kickOutButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens solely through the addView below when
    // the flag is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.member_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberDetailInfoBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so the message after a break names the exact id that was absent.
    int id;
    // Order matters for diagnosis: if both admin_tag and report_button are absent, bind stops at
    // admin_tag, the earlier lookup, and report_button is never tried.
    missingId: {
      id = R.id.iv_bg;
      NetworkImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.avatar;
      NetworkImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.gender_icon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }
      id = R.id.admin_tag;
      TextView adminTag = ViewBindings.findChildViewById(rootView, id);
      if (adminTag == null) {
        break missingId;
      }
      id = R.id.level_view;
      // findChildViewById returns whatever type the target variable asks for, so a view of another
      // class under one of these ids throws ClassCastException at the assignment.
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }
      id = R.id.official_badge;
      ImageView officialBadge = ViewBindings.findChildViewById(rootView, id);
      if (officialBadge == null) {
        break missingId;
      }
      id = R.id.family_logo_view;
      FamilyLogoView familyLogoView = ViewBindings.findChildViewById(rootView, id);
      if (familyLogoView == null) {
        break missingId;
      }
      id = R.id.currency_seller_tag;
      TextView currencySellerTag = ViewBindings.findChildViewById(rootView, id);
      if (currencySellerTag == null) {
        break missingId;
      }
      id = R.id.v_medal_profile;
      MedalProfileView vMedalProfile = ViewBindings.findChildViewById(rootView, id);
      if (vMedalProfile == null) {
        break missingId;
      }
      // report_button and kick_out_button are checked last, so they are looked up only once every
      // view above them has been found.
      id = R.id.report_button;
      ImageView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }
      id = R.id.kick_out_button;
      ImageView kickOutButton = ViewBindings.findChildViewById(rootView, id);
      if (kickOutButton == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new MemberDetailInfoBinding((FrameLayout) rootView, ivBg, container, avatar, name, genderIcon, adminTag, levelView, officialBadge, familyLogoView, currencySellerTag, vMedalProfile, reportButton, kickOutButton);
    }
    // getResourceName turns the id into its full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
