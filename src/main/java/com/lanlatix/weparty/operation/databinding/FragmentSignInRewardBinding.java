/*
 * Holds the nine views of the sign-in reward page under a FrameLayout root. These are a skinnable
 * top background, a sign-in layout, a reward RecyclerView, a sign-in button, a reward container, a
 * network reward image, its description text, an SVGA effect view and a close button. inflate
 * builds the tree and hands it to bind, which looks up all nine views and checks them together
 * before building the holder. A single missing view fails the whole bind with one message that
 * does not name it.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.operation.R;
import com.lanlatix.weparty.skin.view.SkinImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout fragment_sign_in_reward: the root and each view with an id.
 */
public final class FragmentSignInRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkinImageView ivTopBg;

  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final LinearLayout rewardContainer;

  @NonNull
  public final NetworkImageView ivReward;

  @NonNull
  public final TextView tvRewardDesc;

  /**
   * An SVGAImageView from the svgaplayer library, bound like any other view; loading and playing
   * an animation is left to the caller.
   */
  @NonNull
  public final SVGAImageView svgaEffect;

  @NonNull
  public final ImageView btnClose;

  /**
   * Takes all ten views at once, so adding a view to the layout means changing this signature, the
   * fields and bind together.
   */
  private FragmentSignInRewardBinding(@NonNull FrameLayout rootView, @NonNull SkinImageView ivTopBg, @NonNull LinearLayout signInLayout, @NonNull RecyclerView rvRewards, @NonNull TextView btnSignIn, @NonNull LinearLayout rewardContainer, @NonNull NetworkImageView ivReward, @NonNull TextView tvRewardDesc, @NonNull SVGAImageView svgaEffect, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.signInLayout = signInLayout;
    this.rvRewards = rvRewards;
    this.btnSignIn = btnSignIn;
    this.rewardContainer = rewardContainer;
    this.ivReward = ivReward;
    this.tvRewardDesc = tvRewardDesc;
    this.svgaEffect = svgaEffect;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: there is no parent and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; with attachToParent true the root is added to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_sign_in_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInRewardBinding bind(@NonNull View rootView) {
    // All nine lookups run before the check, so a view missing early in the list does not stop the
    // later lookups.
    SkinImageView ivTopBg = ViewBindings.findChildViewById(rootView, R.id.iv_top_bg);
    LinearLayout signInLayout = ViewBindings.findChildViewById(rootView, R.id.sign_in_layout);
    RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, R.id.rv_rewards);
    TextView btnSignIn = ViewBindings.findChildViewById(rootView, R.id.btn_sign_in);
    LinearLayout rewardContainer = ViewBindings.findChildViewById(rootView, R.id.reward_container);
    NetworkImageView ivReward = ViewBindings.findChildViewById(rootView, R.id.iv_reward);
    TextView tvRewardDesc = ViewBindings.findChildViewById(rootView, R.id.tv_reward_desc);
    SVGAImageView svgaEffect = ViewBindings.findChildViewById(rootView, R.id.svga_effect);
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    // Any null among the nine fails the bind, and the message is the same whichever view is
    // missing.
    if (ivTopBg == null || signInLayout == null || rvRewards == null || btnSignIn == null || rewardContainer == null || ivReward == null || tvRewardDesc == null || svgaEffect == null || btnClose == null) {
      throw new NullPointerException("Missing required view in fragment_sign_in_reward");
    }
    // The root must be a FrameLayout for this cast to succeed.
    return new FragmentSignInRewardBinding((FrameLayout) rootView, ivTopBg, signInLayout, rvRewards, btnSignIn, rewardContainer, ivReward, tvRewardDesc, svgaEffect, btnClose);
  }
}
