/*
 * Holds the fifteen child views of a layout under a ConstraintLayout root: three AvatarViews, two
 * nested ConstraintLayouts, two AppCompatImageViews, two GameTextViews, five AppCompatTextViews
 * and an AutoMarqueeTextView. bind finds each child by resource ID in a fixed order and passes
 * them all to the constructor. The first child that is not found stops the search and raises an
 * exception naming its ID. The fields are final, so a binding is built once per root view and only
 * read afterwards.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class GuardUserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound to R.id.av_avatar_left, not to an ID that matches the field name.
     */
    @NonNull
    public final AvatarView avBoyBg;

    /**
     * Bound to R.id.av_avatar_left_1.
     */
    @NonNull
    public final AvatarView avBoyBg1;

    /**
     * Bound to R.id.av_avatar_right_1, despite the field name.
     */
    @NonNull
    public final AvatarView avGirlBg;

    @NonNull
    public final ConstraintLayout clGuardGuardUserBg;

    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivGuardGuardUserBg;

    @NonNull
    public final GameTextView tvCancel;

    @NonNull
    public final GameTextView tvConfirm;

    @NonNull
    public final AppCompatTextView tvGuardUserText;

    @NonNull
    public final AppCompatTextView tvId;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvName1;

    @NonNull
    public final AppCompatTextView tvName2;

    @NonNull
    public final AutoMarqueeTextView tvTitle;

    /**
     * Stores the sixteen views in parameter order without checking them. Only bind makes sure they
     * are non-null and taken from the layout, so a caller that builds this directly takes on both
     * duties.
     */
    public GuardUserBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avBoyBg,
            @NonNull AvatarView avBoyBg1, @NonNull AvatarView avGirlBg,
            @NonNull ConstraintLayout clGuardGuardUserBg, @NonNull ConstraintLayout clUserInfo,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGuardGuardUserBg,
            @NonNull GameTextView tvCancel, @NonNull GameTextView tvConfirm,
            @NonNull AppCompatTextView tvGuardUserText, @NonNull AppCompatTextView tvId,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvName1,
            @NonNull AppCompatTextView tvName2, @NonNull AutoMarqueeTextView tvTitle) {
        this.rootView = rootView;
        this.avBoyBg = avBoyBg;
        this.avBoyBg1 = avBoyBg1;
        this.avGirlBg = avGirlBg;
        this.clGuardGuardUserBg = clGuardGuardUserBg;
        this.clUserInfo = clUserInfo;
        this.ivClose = ivClose;
        this.ivGuardGuardUserBg = ivGuardGuardUserBg;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvGuardUserText = tvGuardUserText;
        this.tvId = tvId;
        this.tvName = tvName;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Children are searched in the order below, and the first null ends the search. For example,
     * if cl_user_info and tv_id are both absent, the break happens at cl_user_info while id still
     * holds that ID, so the message names it alone and tv_id is never looked up.
     */
    @NonNull
    public static GuardUserBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.av_avatar_left;
            AvatarView avBoyBg = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avBoyBg == null) {
                break missingId;
            }

            id = R.id.av_avatar_left_1;
            AvatarView avBoyBg1 = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avBoyBg1 == null) {
                break missingId;
            }

            id = R.id.av_avatar_right_1;
            AvatarView avGirlBg = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avGirlBg == null) {
                break missingId;
            }

            id = R.id.cl_guard_guard_user_bg;
            ConstraintLayout clGuardGuardUserBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clGuardGuardUserBg == null) {
                break missingId;
            }

            id = R.id.cl_user_info;
            ConstraintLayout clUserInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clUserInfo == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_guard_guard_user_bg;
            AppCompatImageView ivGuardGuardUserBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivGuardGuardUserBg == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            GameTextView tvCancel = (GameTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            GameTextView tvConfirm = (GameTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_guard_user_text;
            AppCompatTextView tvGuardUserText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGuardUserText == null) {
                break missingId;
            }

            id = R.id.tv_id;
            AppCompatTextView tvId = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_name_1;
            AppCompatTextView tvName1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName1 == null) {
                break missingId;
            }

            id = R.id.tv_name_2;
            AppCompatTextView tvName2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName2 == null) {
                break missingId;
            }

            // tv_title is the last lookup, so its absence is reported only when every earlier
            // child is present.
            id = R.id.tv_title;
            AutoMarqueeTextView tvTitle = (AutoMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. The root cast throws
            // ClassCastException if the top view is not a ConstraintLayout.
            return new GuardUserBinding((ConstraintLayout) rootView, avBoyBg, avBoyBg1, avGirlBg,
                    clGuardGuardUserBg, clUserInfo, ivClose, ivGuardGuardUserBg, tvCancel,
                    tvConfirm, tvGuardUserText, tvId, tvName, tvName1, tvName2, tvTitle);
        }
        // getResourceName turns the failing ID into its package:type/name form. The exception is
        // thrown instead of returning a partly bound object.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
