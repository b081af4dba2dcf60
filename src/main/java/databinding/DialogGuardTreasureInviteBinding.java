/*
 * Wraps the inflated dialog_guard_treasure_invite tree and keeps references to its twelve named
 * child views: close control, inviter avatar, title, treasure image, guard time, reward list,
 * tips, three action texts, the remind row and its check image. Both inflate overloads end in
 * bind, which looks the children up in a fixed order inside a labeled block and stops at the first
 * one not found. The id of that view is then resolved to a resource name for the exception, so the
 * report names exactly one missing view. When every lookup succeeds, the private constructor
 * stores the views in final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_guard_treasure_invite.
 */
public final class DialogGuardTreasureInviteBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NetworkImageView avatarInviter;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final NetworkImageView ivTreasure;

  @NonNull
  public final TextView tvGuardTime;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvInviteConfirm;

  @NonNull
  public final TextView tvInviteRefuse;

  @NonNull
  public final TextView tvInviteAccept;

  @NonNull
  public final LinearLayout clRemind;

  @NonNull
  public final ImageView ivNotRemindCheck;

  private DialogGuardTreasureInviteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull NetworkImageView avatarInviter, @NonNull TextView tvInviteTitle, @NonNull NetworkImageView ivTreasure, @NonNull TextView tvGuardTime, @NonNull RecyclerView rvRewards, @NonNull TextView tvTips, @NonNull TextView tvInviteConfirm, @NonNull TextView tvInviteRefuse, @NonNull TextView tvInviteAccept, @NonNull LinearLayout clRemind, @NonNull ImageView ivNotRemindCheck) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.avatarInviter = avatarInviter;
    this.tvInviteTitle = tvInviteTitle;
    this.ivTreasure = ivTreasure;
    this.tvGuardTime = tvGuardTime;
    this.rvRewards = rvRewards;
    this.tvTips = tvTips;
    this.tvInviteConfirm = tvInviteConfirm;
    this.tvInviteRefuse = tvInviteRefuse;
    this.tvInviteAccept = tvInviteAccept;
    this.clRemind = clRemind;
    this.ivNotRemindCheck = ivNotRemindCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuardTreasureInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no parent layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuardTreasureInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; attaching happens afterwards when
    // asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guard_treasure_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuardTreasureInviteBinding bind(@NonNull View rootView) {
    // Each step first stores the id it is about to look up, so when a lookup fails, id identifies
    // that view for the message.
    int id;
    // break leaves this block, skipping the remaining lookups and the return, and control goes to
    // the throw below it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        // The order of the steps decides which view is reported: with both ivClose and tvTips
        // absent, only iv_close is named.
        break missingId;
      }
      id = R.id.avatar_inviter;
      NetworkImageView avatarInviter = ViewBindings.findChildViewById(rootView, id);
      if (avatarInviter == null) {
        break missingId;
      }
      id = R.id.tv_invite_title;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }
      id = R.id.iv_treasure;
      NetworkImageView ivTreasure = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasure == null) {
        break missingId;
      }
      id = R.id.tv_guard_time;
      TextView tvGuardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardTime == null) {
        break missingId;
      }
      id = R.id.rv_rewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      id = R.id.tv_invite_confirm;
      TextView tvInviteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteConfirm == null) {
        break missingId;
      }
      id = R.id.tv_invite_refuse;
      TextView tvInviteRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteRefuse == null) {
        break missingId;
      }
      id = R.id.tv_invite_accept;
      TextView tvInviteAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteAccept == null) {
        break missingId;
      }
      id = R.id.cl_remind;
      // The remind row is typed as LinearLayout, so the view behind cl_remind must be a
      // LinearLayout or subclass to be assigned here.
      LinearLayout clRemind = ViewBindings.findChildViewById(rootView, id);
      if (clRemind == null) {
        break missingId;
      }
      id = R.id.iv_not_remind_check;
      ImageView ivNotRemindCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivNotRemindCheck == null) {
        break missingId;
      }
      // Reached only after all twelve lookups succeeded; the cast requires the layout's root to be
      // a LinearLayout.
      return new DialogGuardTreasureInviteBinding((LinearLayout) rootView, ivClose, avatarInviter, tvInviteTitle, ivTreasure, tvGuardTime, rvRewards, tvTips, tvInviteConfirm, tvInviteRefuse, tvInviteAccept, clRemind, ivNotRemindCheck);
    }
    // getResourceName yields the full resource name of the failed id; an id these resources do not
    // know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
