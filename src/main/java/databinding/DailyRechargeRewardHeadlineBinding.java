/*
 * Collects typed references to the recharge button, avatar, animation view and content text of
 * daily_recharge_reward_headline under a ConstraintLayout root. inflate produces the tree and
 * hands it to bind. bind checks that all four children exist before the holder is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.opensource.svgaplayer.SVGAImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout daily_recharge_reward_headline: a daily recharge reward on the headline runway (user, text, recharge button, effect).
 */
public final class DailyRechargeRewardHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvContent;

  /**
   * Public, so an instance can be made without the checks in bind; the fields hold whatever views
   * are passed in.
   */
  public DailyRechargeRewardHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRecharge, @NonNull NetworkImageView ivAvatar, @NonNull SVGAImageView svgaView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.ivAvatar = ivAvatar;
    this.svgaView = svgaView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyRechargeRewardHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root. The parent only lends layout params,
    // and attachToParent is honoured by the explicit addView.
    View root = inflater.inflate(R.layout.daily_recharge_reward_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyRechargeRewardHeadlineBinding bind(@NonNull View rootView) {
    // All four lookups run before any check, so a missing early view does not stop the later
    // searches.
    TextView btnRecharge = ViewBindings.findChildViewById(rootView, R.id.btn_recharge);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    // A single combined test: if any of the four is null, the same message is thrown, naming the
    // layout but not which view was absent.
    if (btnRecharge == null || ivAvatar == null || svgaView == null || tvContent == null) {
      throw new NullPointerException("Missing required view in daily_recharge_reward_headline");
    }
    return new DailyRechargeRewardHeadlineBinding((ConstraintLayout) rootView, btnRecharge, ivAvatar, svgaView, tvContent);
  }
}
