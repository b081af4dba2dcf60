/*
 * Wraps dialog_big_support_invite_reward in a typed holder for its avatar frame, reward button,
 * avatar image, medal view, reward list and name text. Both inflate overloads end in bind. bind
 * looks up the six children one at a time in that order and stops at the first one absent. The
 * constructor is private and called only after all six lookups succeed, so every instance carries
 * all six views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.frame.commonui.imageview.ScaleSVGAImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.medal.view.MedalProfileView;

/**
 * Binding for layout dialog_big_support_invite_reward.
 */
public final class DialogBigSupportInviteRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleSVGAImageView avatarFrame;

  @NonNull
  public final TextView btnGetReward;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final MedalProfileView medalView;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final TextView tvName;

  private DialogBigSupportInviteRewardBinding(@NonNull LinearLayout rootView, @NonNull ScaleSVGAImageView avatarFrame, @NonNull TextView btnGetReward, @NonNull NetworkImageView ivAvatar, @NonNull MedalProfileView medalView, @NonNull RecyclerView rvRewards, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.btnGetReward = btnGetReward;
    this.ivAvatar = ivAvatar;
    this.medalView = medalView;
    this.rvRewards = rvRewards;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBigSupportInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBigSupportInviteRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes the inflater return the layout root. When attachToParent is true, the root
    // is added to the parent afterwards.
    View root = inflater.inflate(R.layout.dialog_big_support_invite_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBigSupportInviteRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to that child's id. For
    // example, if avatar_frame, btn_get_reward and iv_avatar are found but medal_view is not, id
    // is R.id.medal_view at the break. The later children are never searched, and the message
    // names medal_view.
    missingId: {
      id = R.id.avatar_frame;
      ScaleSVGAImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }
      id = R.id.btn_get_reward;
      TextView btnGetReward = ViewBindings.findChildViewById(rootView, id);
      if (btnGetReward == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.medal_view;
      MedalProfileView medalView = ViewBindings.findChildViewById(rootView, id);
      if (medalView == null) {
        break missingId;
      }
      id = R.id.rv_rewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      return new DialogBigSupportInviteRewardBinding((LinearLayout) rootView, avatarFrame, btnGetReward, ivAvatar, medalView, rvRewards, tvName);
    }
    // getResourceName turns the numeric id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
