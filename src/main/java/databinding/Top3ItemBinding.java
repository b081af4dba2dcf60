/*
 * Binds one ranking entry of room_rank_top3_item: a LinearLayout root with eight child views, from
 * the avatar down to the score text. The entry can be inflated on its own or bound onto an
 * existing subtree, as Top3RankBinding does for each of its three slots. bind checks the eight ids
 * one at a time in a fixed order and stops at the first missing one.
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
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.medal.view.MedalProfileView;
import com.lanlatix.weparty.module.family.view.FamilyLogoView;
import com.lanlatix.weparty.module.level.view.LevelView;

/** Binding for layout room_rank_top3_item. */
public final class Top3ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatarIv;

  @NonNull
  public final ImageView rankIconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final ImageView officialIv;

  @NonNull
  public final FamilyLogoView familyLogoView;

  @NonNull
  public final MedalProfileView vMedalProfile;

  @NonNull
  public final TextView scoreTv;

  /**
   * Private; bind calls it only after all eight lookups succeed, so no field is ever null.
   */
  private Top3ItemBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatarIv, @NonNull ImageView rankIconIv, @NonNull TextView nameTv, @NonNull LevelView levelView, @NonNull ImageView officialIv, @NonNull FamilyLogoView familyLogoView, @NonNull MedalProfileView vMedalProfile, @NonNull TextView scoreTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.rankIconIv = rankIconIv;
    this.nameTv = nameTv;
    this.levelView = levelView;
    this.officialIv = officialIv;
    this.familyLogoView = familyLogoView;
    this.vMedalProfile = vMedalProfile;
    this.scoreTv = scoreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout params from the XML are not applied.
   */
  @NonNull
  public static Top3ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Top3ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by addView only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.room_rank_top3_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Top3ItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the first id that was not found.
    // For example, if avatar_iv and rank_icon_iv exist but name_tv does not, the message names
    // name_tv and the last five ids are never searched.
    int id;
    missingId: {
      id = R.id.avatar_iv;
      NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }
      id = R.id.rank_icon_iv;
      ImageView rankIconIv = ViewBindings.findChildViewById(rootView, id);
      if (rankIconIv == null) {
        break missingId;
      }
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }
      id = R.id.level_view;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }
      id = R.id.official_iv;
      ImageView officialIv = ViewBindings.findChildViewById(rootView, id);
      if (officialIv == null) {
        break missingId;
      }
      id = R.id.family_logo_view;
      FamilyLogoView familyLogoView = ViewBindings.findChildViewById(rootView, id);
      if (familyLogoView == null) {
        break missingId;
      }
      id = R.id.v_medal_profile;
      MedalProfileView vMedalProfile = ViewBindings.findChildViewById(rootView, id);
      if (vMedalProfile == null) {
        break missingId;
      }
      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }
      // Reached only when all eight lookups returned non-null. The cast requires the root to be a
      // LinearLayout.
      return new Top3ItemBinding((LinearLayout) rootView, avatarIv, rankIconIv, nameTv, levelView, officialIv, familyLogoView, vMedalProfile, scoreTv);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
