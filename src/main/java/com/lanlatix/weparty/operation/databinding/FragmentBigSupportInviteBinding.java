/*
 * Holds the views of the big-support invite page: a content LinearLayout, a rule TextView and
 * three included sections, each wrapped in its own binding class. bind looks up the views in a
 * fixed order and turns each included section's root into its binding by calling that class's
 * bind. It returns a holder only when all five were found. A missing view stops the lookup at once
 * and raises an error naming its id; views after it are never looked up.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import databinding.InvitationBinding;
import databinding.InviteShareBinding;
import databinding.RewardBinding;

/**
 * Binding for layout fragment_big_support_invite.
 */
public final class FragmentBigSupportInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout svContent;

  @NonNull
  public final TextView vRule;

  /**
   * Included sections are exposed as bindings, not views, so their inner views are reached through
   * that binding's own fields.
   */
  @NonNull
  public final InvitationBinding vInvitation;

  @NonNull
  public final RewardBinding vRewards;

  @NonNull
  public final InviteShareBinding vShare;

  private FragmentBigSupportInviteBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout svContent, @NonNull TextView vRule, @NonNull InvitationBinding vInvitation, @NonNull RewardBinding vRewards, @NonNull InviteShareBinding vShare) {
    this.rootView = rootView;
    this.svContent = svContent;
    this.vRule = vRule;
    this.vInvitation = vInvitation;
    this.vRewards = vRewards;
    this.vShare = vShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigSupportInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigSupportInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the root is added to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_big_support_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigSupportInviteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id. For example,
    // a missing v_rewards leaves id at R.id.v_rewards.
    missingId: {
      id = R.id.sv_content;
      LinearLayout svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }
      id = R.id.v_rule;
      TextView vRule = ViewBindings.findChildViewById(rootView, id);
      if (vRule == null) {
        break missingId;
      }
      id = R.id.v_invitation;
      // An include is found as a plain View under its include id and then passed to
      // InvitationBinding.bind. vRewards and vShare below follow the same two steps.
      View vInvitationView = ViewBindings.findChildViewById(rootView, id);
      if (vInvitationView == null) {
        break missingId;
      }
      // Each included binding is built before the next id is looked up, so the sections are bound
      // in the order invitation, rewards, share.
      InvitationBinding vInvitation = InvitationBinding.bind(vInvitationView);
      id = R.id.v_rewards;
      View vRewardsView = ViewBindings.findChildViewById(rootView, id);
      if (vRewardsView == null) {
        break missingId;
      }
      RewardBinding vRewards = RewardBinding.bind(vRewardsView);
      id = R.id.v_share;
      View vShareView = ViewBindings.findChildViewById(rootView, id);
      if (vShareView == null) {
        break missingId;
      }
      InviteShareBinding vShare = InviteShareBinding.bind(vShareView);
      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentBigSupportInviteBinding((ConstraintLayout) rootView, svContent, vRule, vInvitation, vRewards, vShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not made to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
