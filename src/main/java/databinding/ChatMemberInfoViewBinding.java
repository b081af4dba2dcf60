/*
 * Gives typed access to the nine child views of the chat_member_info_view layout that show a chat
 * row's sender. inflate builds the tree under a supplied parent and hands the root to bind. bind
 * fetches every child and then checks them all at once, so a binding either holds every view or is
 * never built. The fields are final, so one binding stays tied to one inflated row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.medal.view.MedalProfileView;
import com.lanlatix.weparty.module.family.view.FamilyLogoView;
import com.lanlatix.weparty.module.level.view.LevelView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout chat_member_info_view: a chat row's sender: avatar, name, level, tags, family and medals. */
public final class ChatMemberInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView officialIcon;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final TextView sellerTag;

  @NonNull
  public final FamilyLogoView familyLogoView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final MedalProfileView vMedalProfile;

  private ChatMemberInfoViewBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatar, @NonNull TextView name, @NonNull TextView officialIcon, @NonNull LevelView levelView, @NonNull TextView newTag, @NonNull TextView sellerTag, @NonNull FamilyLogoView familyLogoView, @NonNull TextView badgeView, @NonNull MedalProfileView vMedalProfile) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.officialIcon = officialIcon;
    this.levelView = levelView;
    this.newTag = newTag;
    this.sellerTag = sellerTag;
    this.familyLogoView = familyLogoView;
    this.badgeView = badgeView;
    this.vMedalProfile = vMedalProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMemberInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the layout root; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.chat_member_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMemberInfoViewBinding bind(@NonNull View rootView) {
    // All nine lookups run even after one returns null; findChildViewById returns null rather than
    // throwing, so the single check below catches any gap.
    NetworkImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    TextView officialIcon = ViewBindings.findChildViewById(rootView, R.id.official_icon);
    LevelView levelView = ViewBindings.findChildViewById(rootView, R.id.level_view);
    TextView newTag = ViewBindings.findChildViewById(rootView, R.id.new_tag);
    TextView sellerTag = ViewBindings.findChildViewById(rootView, R.id.seller_tag);
    FamilyLogoView familyLogoView = ViewBindings.findChildViewById(rootView, R.id.family_logo_view);
    TextView badgeView = ViewBindings.findChildViewById(rootView, R.id.badge_view);
    MedalProfileView vMedalProfile = ViewBindings.findChildViewById(rootView, R.id.v_medal_profile);
    // The message names only the layout, not the view: a row missing seller_tag and badge_view
    // gives the same error as one missing just the avatar.
    if (avatar == null || name == null || officialIcon == null || levelView == null || newTag == null || sellerTag == null || familyLogoView == null || badgeView == null || vMedalProfile == null) {
      throw new NullPointerException("Missing required view in chat_member_info_view");
    }
    // The cast assumes the layout root is a LinearLayout; another root type throws
    // ClassCastException.
    return new ChatMemberInfoViewBinding((LinearLayout) rootView, avatar, name, officialIcon, levelView, newTag, sellerTag, familyLogoView, badgeView, vMedalProfile);
  }
}
