/*
 * Gives typed access to the invite reward headline layout: a ConstraintLayout root with an avatar
 * NetworkImageView, name and content TextViews and a go button TextView. inflate creates the tree
 * and passes it to bind. bind looks up all four children and builds the binding only if none is
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout invite_reward_global_headline: an invite reward on the headline runway (user, reward text, go button).
 */
public final class InviteRewardGlobalHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor is public, so a binding can also be built from views obtained elsewhere; the
   * arguments are stored unchecked.
   */
  public InviteRewardGlobalHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGo, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteRewardGlobalHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so parent only provides layout params. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.invite_reward_global_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteRewardGlobalHeadlineBinding bind(@NonNull View rootView) {
    // All four lookups happen before the null check, each searching under the root rather than
    // matching the root itself.
    TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    // A single check for all four views; the message names the layout, not which of btn_go,
    // iv_avatar, tv_content or tv_name was missing.
    if (btnGo == null || ivAvatar == null || tvContent == null || tvName == null) {
      throw new NullPointerException("Missing required view in invite_reward_global_headline");
    }
    // The root must be a ConstraintLayout, or the cast throws.
    return new InviteRewardGlobalHeadlineBinding((ConstraintLayout) rootView, btnGo, ivAvatar, tvContent, tvName);
  }
}
