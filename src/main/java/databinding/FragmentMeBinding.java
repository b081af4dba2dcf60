/*
 * Holds typed references to the twenty-one child views of fragment_me plus its ConstraintLayout
 * root, with layout and ids taken from the profile package's R class. inflate builds the tree and
 * hands it to bind. bind runs every lookup first and then tests all results at once, so it either
 * returns a complete holder or throws. The failure message names only the layout, so finding the
 * absent view means checking each id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.dot.DotView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.profile.R;
import com.lanlatix.weparty.skin.view.SkinImageView;

/**
 * Binding for layout fragment_me: the me tab: the user's header, fans and follow counts, the liked-photos badge and the entry rows.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * The root view; getRoot returns it, and bind obtains it by casting the view it is given, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Typed as SkinImageView so callers can use that class's own methods without a cast.
   */
  @NonNull
  public final SkinImageView ivTopBg;
  @NonNull
  public final LinearLayout clUserInfo;
  @NonNull
  public final LinearLayout clUserProfile;
  /**
   * Typed as NetworkImageView so callers need no cast to reach its own API.
   */
  @NonNull
  public final NetworkImageView ivAvatar;
  @NonNull
  public final TextView tvNickname;
  @NonNull
  public final ImageView goodIdLayout;
  @NonNull
  public final TextView tvGoodId;
  /**
   * Kept as a plain View; bind accepts whatever view class carries this id, since the lookup needs
   * no cast for it.
   */
  @NonNull
  public final View ladyPrivilegeView;
  @NonNull
  public final LinearLayout llFans;
  @NonNull
  public final TextView tvFansCount;
  @NonNull
  public final TextView tvFansLabel;
  @NonNull
  public final DotView dotFans;
  @NonNull
  public final LinearLayout llFollow;
  @NonNull
  public final TextView tvFollowCount;
  @NonNull
  public final TextView tvFollowLabel;
  @NonNull
  public final LinearLayout llFamily;
  @NonNull
  public final LinearLayout clLikePhotoInfo;
  @NonNull
  public final TextView tvLikePhotoCount;
  @NonNull
  public final View likePhotoDotView;
  @NonNull
  public final View vDivider;
  @NonNull
  public final LinearLayout itemContainer;

  /**
   * Takes the root and every child in field order; private, so instances come only from bind,
   * which has already checked each child argument for null.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull SkinImageView ivTopBg, @NonNull LinearLayout clUserInfo, @NonNull LinearLayout clUserProfile, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvNickname, @NonNull ImageView goodIdLayout, @NonNull TextView tvGoodId, @NonNull View ladyPrivilegeView, @NonNull LinearLayout llFans, @NonNull TextView tvFansCount, @NonNull TextView tvFansLabel, @NonNull DotView dotFans, @NonNull LinearLayout llFollow, @NonNull TextView tvFollowCount, @NonNull TextView tvFollowLabel, @NonNull LinearLayout llFamily, @NonNull LinearLayout clLikePhotoInfo, @NonNull TextView tvLikePhotoCount, @NonNull View likePhotoDotView, @NonNull View vDivider, @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.clUserInfo = clUserInfo;
    this.clUserProfile = clUserProfile;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.goodIdLayout = goodIdLayout;
    this.tvGoodId = tvGoodId;
    this.ladyPrivilegeView = ladyPrivilegeView;
    this.llFans = llFans;
    this.tvFansCount = tvFansCount;
    this.tvFansLabel = tvFansLabel;
    this.dotFans = dotFans;
    this.llFollow = llFollow;
    this.tvFollowCount = tvFollowCount;
    this.tvFollowLabel = tvFollowLabel;
    this.llFamily = llFamily;
    this.clLikePhotoInfo = clLikePhotoInfo;
    this.tvLikePhotoCount = tvLikePhotoCount;
    this.likePhotoDotView = likePhotoDotView;
    this.vDivider = vDivider;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while forcing attach off gives the root layout params from parent, yet
    // returns the root itself rather than parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, and requires parent to be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // All lookups run before any check, so a missing view early in the list does not stop the rest
    // from being searched. Each assignment to a concrete type carries an implicit cast, so a view
    // of the wrong class under an id throws ClassCastException here rather than the
    // NullPointerException below.
    SkinImageView ivTopBg = ViewBindings.findChildViewById(rootView, R.id.iv_top_bg);
    LinearLayout clUserInfo = ViewBindings.findChildViewById(rootView, R.id.cl_user_info);
    LinearLayout clUserProfile = ViewBindings.findChildViewById(rootView, R.id.cl_user_profile);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.tv_nickname);
    ImageView goodIdLayout = ViewBindings.findChildViewById(rootView, R.id.good_id_layout);
    TextView tvGoodId = ViewBindings.findChildViewById(rootView, R.id.tv_good_id);
    View ladyPrivilegeView = ViewBindings.findChildViewById(rootView, R.id.lady_privilege_view);
    LinearLayout llFans = ViewBindings.findChildViewById(rootView, R.id.ll_fans);
    TextView tvFansCount = ViewBindings.findChildViewById(rootView, R.id.tv_fans_count);
    TextView tvFansLabel = ViewBindings.findChildViewById(rootView, R.id.tv_fans_label);
    DotView dotFans = ViewBindings.findChildViewById(rootView, R.id.dot_fans);
    LinearLayout llFollow = ViewBindings.findChildViewById(rootView, R.id.ll_follow);
    TextView tvFollowCount = ViewBindings.findChildViewById(rootView, R.id.tv_follow_count);
    TextView tvFollowLabel = ViewBindings.findChildViewById(rootView, R.id.tv_follow_label);
    LinearLayout llFamily = ViewBindings.findChildViewById(rootView, R.id.ll_family);
    LinearLayout clLikePhotoInfo = ViewBindings.findChildViewById(rootView, R.id.cl_like_photo_info);
    TextView tvLikePhotoCount = ViewBindings.findChildViewById(rootView, R.id.tv_like_photo_count);
    View likePhotoDotView = ViewBindings.findChildViewById(rootView, R.id.like_photo_dot_view);
    View vDivider = ViewBindings.findChildViewById(rootView, R.id.v_divider);
    LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, R.id.item_container);
    // One combined test covers all twenty-one results; if, say, only tv_follow_label is absent,
    // the same generic message is thrown as when every id is missing.
    if (ivTopBg == null || clUserInfo == null || clUserProfile == null || ivAvatar == null || tvNickname == null || goodIdLayout == null || tvGoodId == null || ladyPrivilegeView == null || llFans == null || tvFansCount == null || tvFansLabel == null || dotFans == null || llFollow == null || tvFollowCount == null || tvFollowLabel == null || llFamily == null || clLikePhotoInfo == null || tvLikePhotoCount == null || likePhotoDotView == null || vDivider == null || itemContainer == null) {
      throw new NullPointerException("Missing required view in fragment_me");
    }
    // The root cast happens only after every child check passes, so a wrong root type surfaces as
    // ClassCastException only for an otherwise complete tree.
    return new FragmentMeBinding((ConstraintLayout) rootView, ivTopBg, clUserInfo, clUserProfile, ivAvatar, tvNickname, goodIdLayout, tvGoodId, ladyPrivilegeView, llFans, tvFansCount, tvFansLabel, dotFans, llFollow, tvFollowCount, tvFollowLabel, llFamily, clLikePhotoInfo, tvLikePhotoCount, likePhotoDotView, vDivider, itemContainer);
  }
}
