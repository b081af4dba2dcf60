/*
 * Wraps layout_common_dialog. inflate builds the tree, and bind looks up ten child views by ID,
 * keeping them with the FrameLayout root in final fields. Several field names differ from their
 * IDs, so the mapping is given on the fields below. All lookups sit in one labelled block; the
 * first view not found breaks out to a single throw that names its resource. A binding is
 * therefore only built when all ten are present.
 */
package com.lanlatix.frame.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.frame.commonui.R;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout layout_common_dialog as the frame CommonDialog names its views: the dialog
 * container, the top background and image, the header icon, texts, the custom message block and
 * the two buttons.
 */
public final class LayoutCommonDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * From R.id.content_layout.
     */
    @NonNull
    public final LinearLayout dialogContainer;

    /**
     * From R.id.top_bg_image; ivTopImg below comes from R.id.top_image.
     */
    @NonNull
    public final ImageView ivTopBg;

    @NonNull
    public final NetworkImageView ivTopImg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    /**
     * From R.id.sub_block_layout.
     */
    @NonNull
    public final FrameLayout customMessageContainer;

    @NonNull
    public final CommonButton tvConfirm;

    /**
     * From R.id.cancel_button, while tvConfirm uses R.id.tv_confirm.
     */
    @NonNull
    public final CommonButton tvCancel;

    /**
     * From R.id.header_image.
     */
    @NonNull
    public final NetworkImageView ivHeaderIcon;

    @NonNull
    public final ImageView topCloseBtn;

    private LayoutCommonDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogContainer,
        @NonNull ImageView ivTopBg, @NonNull NetworkImageView ivTopImg, @NonNull TextView tvTitle,
        @NonNull TextView tvMessage, @NonNull FrameLayout customMessageContainer, @NonNull CommonButton tvConfirm,
        @NonNull CommonButton tvCancel, @NonNull NetworkImageView ivHeaderIcon, @NonNull ImageView topCloseBtn) {
      this.rootView = rootView;
      this.dialogContainer = dialogContainer;
      this.ivTopBg = ivTopBg;
      this.ivTopImg = ivTopImg;
      this.tvTitle = tvTitle;
      this.tvMessage = tvMessage;
      this.customMessageContainer = customMessageContainer;
      this.tvConfirm = tvConfirm;
      this.tvCancel = tvCancel;
      this.ivHeaderIcon = ivHeaderIcon;
      this.topCloseBtn = topCloseBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating unattached returns the layout root for bind. When attachToParent is true the
      // parent is added to by hand and must be non-null.
      View root = inflater.inflate(R.layout.layout_common_dialog, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutCommonDialogBinding bind(@NonNull View rootView) {
      int id;
      // Each break leaves id holding the ID just searched, which the code after the block turns
      // into the message. For example, if header_image is absent, the first eight lookups succeed
      // and the message names the header_image resource.
      missingId: {
        id = R.id.content_layout;
        // findChildViewById searches the root's descendants, not the root itself. A found view of
        // another class fails the cast on assignment.
        LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
        if (dialogContainer == null) {
          break missingId;
        }
        id = R.id.top_bg_image;
        ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
        if (ivTopBg == null) {
          break missingId;
        }
        id = R.id.top_image;
        NetworkImageView ivTopImg = ViewBindings.findChildViewById(rootView, id);
        if (ivTopImg == null) {
          break missingId;
        }
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }
        id = R.id.tv_message;
        TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
        if (tvMessage == null) {
          break missingId;
        }
        id = R.id.sub_block_layout;
        FrameLayout customMessageContainer = ViewBindings.findChildViewById(rootView, id);
        if (customMessageContainer == null) {
          break missingId;
        }
        id = R.id.tv_confirm;
        CommonButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
        if (tvConfirm == null) {
          break missingId;
        }
        id = R.id.cancel_button;
        CommonButton tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
          break missingId;
        }
        id = R.id.header_image;
        NetworkImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivHeaderIcon == null) {
          break missingId;
        }
        id = R.id.top_close_btn;
        ImageView topCloseBtn = ViewBindings.findChildViewById(rootView, id);
        if (topCloseBtn == null) {
          break missingId;
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new LayoutCommonDialogBinding((FrameLayout) rootView, dialogContainer, ivTopBg, ivTopImg, tvTitle,
            tvMessage, customMessageContainer, tvConfirm, tvCancel, ivHeaderIcon, topCloseBtn);
      }
      // Reached only through a break, since a full set of views returns above.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
