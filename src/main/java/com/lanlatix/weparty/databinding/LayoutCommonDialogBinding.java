/*
 * Wraps the FrameLayout root and ten children of a dialog layout: a content LinearLayout, two
 * images, title and message texts, a FrameLayout slot for extra content, two CommonButtons, a
 * NetworkImageView header and a close image. The only inflate takes a parent and an attach flag
 * and passes through bind. bind checks each child in order before the public constructor receives
 * them all. Every field is final and non-null.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout layout_common_dialog: CommonDialog's header, images, texts, custom block and buttons.
 */
public final class LayoutCommonDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * contentLayout is a child LinearLayout found by content_layout, distinct from the FrameLayout
     * root.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView topBgImage;

    @NonNull
    public final NetworkImageView topImage;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    /**
     * subBlockLayout is an empty FrameLayout slot found by id. The binding only exposes it;
     * anything placed inside is up to the caller.
     */
    @NonNull
    public final FrameLayout subBlockLayout;

    /**
     * The field is named tvConfirm but is typed CommonButton, not TextView.
     */
    @NonNull
    public final CommonButton tvConfirm;

    @NonNull
    public final CommonButton cancelButton;

    @NonNull
    public final NetworkImageView headerImage;

    @NonNull
    public final ImageView topCloseBtn;

    /**
     * The constructor is public, so code can build the binding from its own views without bind's
     * checks.
     */
    public LayoutCommonDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView topBgImage, @NonNull NetworkImageView topImage, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull FrameLayout subBlockLayout, @NonNull CommonButton tvConfirm, @NonNull CommonButton cancelButton, @NonNull NetworkImageView headerImage, @NonNull ImageView topCloseBtn) {
      this.rootView = rootView;
      this.contentLayout = contentLayout;
      this.topBgImage = topBgImage;
      this.topImage = topImage;
      this.tvTitle = tvTitle;
      this.tvMessage = tvMessage;
      this.subBlockLayout = subBlockLayout;
      this.tvConfirm = tvConfirm;
      this.cancelButton = cancelButton;
      this.headerImage = headerImage;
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
      // There is only this overload here, so callers always choose a parent and attach flag. true
      // with a null parent throws at addView.
      View root = inflater.inflate(R.layout.layout_common_dialog, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutCommonDialogBinding bind(@NonNull View rootView) {
      int id;
      // The order is content_layout, top_bg_image, top_image, tv_title, tv_message,
      // sub_block_layout, tv_confirm, cancel_button, header_image, top_close_btn. Each id is
      // stored before its search, so the error names the earliest absent one. For example, with
      // both tv_message and header_image absent, tv_message is reported.
      missingId: {
        id = R.id.content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
          break missingId;
        }
        id = R.id.top_bg_image;
        ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
        if (topBgImage == null) {
          break missingId;
        }
        id = R.id.top_image;
        NetworkImageView topImage = ViewBindings.findChildViewById(rootView, id);
        if (topImage == null) {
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
        FrameLayout subBlockLayout = ViewBindings.findChildViewById(rootView, id);
        if (subBlockLayout == null) {
          break missingId;
        }
        id = R.id.tv_confirm;
        CommonButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
        if (tvConfirm == null) {
          break missingId;
        }
        id = R.id.cancel_button;
        CommonButton cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) {
          break missingId;
        }
        id = R.id.header_image;
        NetworkImageView headerImage = ViewBindings.findChildViewById(rootView, id);
        if (headerImage == null) {
          break missingId;
        }
        id = R.id.top_close_btn;
        ImageView topCloseBtn = ViewBindings.findChildViewById(rootView, id);
        if (topCloseBtn == null) {
          break missingId;
        }
        // This is reached only if all ten lookups succeed. The cast throws ClassCastException if
        // the root is not a FrameLayout.
        return new LayoutCommonDialogBinding((FrameLayout) rootView, contentLayout, topBgImage, topImage, tvTitle, tvMessage, subBlockLayout, tvConfirm, cancelButton, headerImage, topCloseBtn);
      }
      // The stored id is resolved to a package:type/entry name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
