/*
 * Holds typed references to the views of the couple_dialog_common layout, so callers can reach
 * them without looking them up by id. A caller gets an instance from an inflate overload, which
 * builds the view tree and hands its root to bind, or calls bind directly on a tree it already
 * has. bind looks up each required id below the root in a fixed order and throws on the first one
 * it cannot find. An instance therefore exists only when every view is present, and its final
 * fields never change after the constructor.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanlatix.weparty.commonui.imageview.AvatarView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout couple_dialog_common: the root and each view with an id.
 */
public final class CoupleDialogCommonBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout; a root of any other type makes that cast
     * throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final AvatarView avAvatarLeft;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final AvatarView avAvatarLeft1;

    @NonNull
    public final AvatarView avAvatarRight1;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Stores the given views as they are, with no lookup or check; only bind ensures that each one
     * was actually found in the tree.
     */
    public CoupleDialogCommonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull ConstraintLayout clUserInfo, @NonNull AvatarView avAvatarLeft, @NonNull TextView tvName, @NonNull TextView tvId, @NonNull AvatarView avAvatarLeft1, @NonNull AvatarView avAvatarRight1, @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvContent, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
      this.rootView = rootView;
      this.tvTitle = tvTitle;
      this.ivClose = ivClose;
      this.clUserInfo = clUserInfo;
      this.avAvatarLeft = avAvatarLeft;
      this.tvName = tvName;
      this.tvId = tvId;
      this.avAvatarLeft1 = avAvatarLeft1;
      this.avAvatarRight1 = avAvatarRight1;
      this.tvName1 = tvName1;
      this.tvName2 = tvName2;
      this.tvContent = tvContent;
      this.tvCancel = tvCancel;
      this.tvConfirm = tvConfirm;
    }

    /**
     * Returns the root this instance was bound to, which is the view a dialog or parent should
     * display.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent and the caller must place it, for example as a dialog's content view.
     */
    @NonNull
    public static CoupleDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and then adds the root to parent itself when attachToParent is
     * true, so the returned binding is the same either way; parent must be non-null in that case
     * because addView is called on it directly.
     */
    @NonNull
    public static CoupleDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent here lets the inflater build layout params for the root from parent even
      // though it is not attached yet.
      View root = inflater.inflate(R.layout.couple_dialog_common, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind throws NullPointerException if the inflated tree lacks any required id.
      return bind(root);
    }

    /**
     * Accepts any view tree whose root is a ConstraintLayout holding the required ids; lookups
     * search below the root, so the root's own id is never matched.
     */
    @NonNull
    public static CoupleDialogCommonBinding bind(@NonNull View rootView) {
      // Set before each lookup so that, after a break, it still holds the id that was not found.
      int id;
      // A failed lookup breaks out of this block and skips the constructor call; the block can
      // only end in the return or a break.
      missingId: {
        // Lookups run in this order, so when several views are missing only the first of them in
        // this order is reported.
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        id = R.id.cl_user_info;
        ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
        if (clUserInfo == null) {
          break missingId;
        }

        id = R.id.av_avatar_left;
        AvatarView avAvatarLeft = ViewBindings.findChildViewById(rootView, id);
        if (avAvatarLeft == null) {
          break missingId;
        }

        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
          break missingId;
        }

        id = R.id.tv_id;
        TextView tvId = ViewBindings.findChildViewById(rootView, id);
        if (tvId == null) {
          break missingId;
        }

        id = R.id.av_avatar_left1;
        AvatarView avAvatarLeft1 = ViewBindings.findChildViewById(rootView, id);
        if (avAvatarLeft1 == null) {
          break missingId;
        }

        id = R.id.av_avatar_right1;
        AvatarView avAvatarRight1 = ViewBindings.findChildViewById(rootView, id);
        if (avAvatarRight1 == null) {
          break missingId;
        }

        id = R.id.tv_name1;
        TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
        if (tvName1 == null) {
          break missingId;
        }

        id = R.id.tv_name2;
        TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
        if (tvName2 == null) {
          break missingId;
        }

        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break missingId;
        }

        id = R.id.tv_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
          break missingId;
        }

        id = R.id.tv_confirm;
        TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
        if (tvConfirm == null) {
          break missingId;
        }

        // Reached only when all thirteen lookups returned a view.
        return new CoupleDialogCommonBinding((ConstraintLayout) rootView, tvTitle, ivClose, clUserInfo, avAvatarLeft, tvName, tvId, avAvatarLeft1, avAvatarRight1, tvName1, tvName2, tvContent, tvCancel, tvConfirm);
      }
      // Turns the numeric id into its resource name in package:type/entry form, ending in
      // id/tv_title when the title is the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      // The failure surfaces as NullPointerException rather than a resource error, so code that
      // handles a bad layout must catch that type.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
