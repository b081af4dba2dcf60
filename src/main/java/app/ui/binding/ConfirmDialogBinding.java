/*
 * Collects the views of a confirmation dialog: title, message, cancel and confirm buttons, a close
 * button, top images, a content area and a frame block. There is only a bind entry point, so the
 * caller must supply a view that was already inflated from the matching layout. bind looks up each
 * child in a fixed order inside a labeled block, breaks out at the first one that is missing, and
 * reports that id. On success it returns a binding whose root is the given view cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

public final class ConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout flSubBlock;

    @NonNull
    public final NetworkImageView headerIv;

    @NonNull
    public final NetworkImageView ivTop;

    @NonNull
    public final AppCompatImageView ivTopBg;

    /**
     * Same object as rootView; bind assigns it from the root itself rather than through an id
     * lookup.
     */
    @NonNull
    public final ConstraintLayout pdTopLayout;

    @NonNull
    public final AppCompatImageView topCloseBtn;

    @NonNull
    public final CommonButton tvCancel;

    @NonNull
    public final CommonButton tvConfirm;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvTitle;

    public ConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout flSubBlock, @NonNull NetworkImageView headerIv, @NonNull NetworkImageView ivTop,
            @NonNull AppCompatImageView ivTopBg, @NonNull ConstraintLayout pdTopLayout,
            @NonNull AppCompatImageView topCloseBtn, @NonNull CommonButton tvCancel,
            @NonNull CommonButton tvConfirm, @NonNull AppCompatTextView tvMessage,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.flSubBlock = flSubBlock;
        this.headerIv = headerIv;
        this.ivTop = ivTop;
        this.ivTopBg = ivTopBg;
        this.pdTopLayout = pdTopLayout;
        this.topCloseBtn = topCloseBtn;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching, so when a break leaves this block the
        // variable names the view that was not found; for example, a missing ivTop leaves id equal
        // to R.id.ivTop.
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;

            id = R.id.flSubBlock;
            FrameLayout flSubBlock = ViewBindings.findChildViewById(rootView, id);
            if (flSubBlock == null) break missingId;

            id = R.id.header_iv;
            NetworkImageView headerIv = ViewBindings.findChildViewById(rootView, id);
            if (headerIv == null) break missingId;

            id = R.id.ivTop;
            NetworkImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) break missingId;

            id = R.id.iv_top_bg;
            AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) break missingId;

            // The root layout itself is also exposed as a named view.
            ConstraintLayout pdTopLayout = (ConstraintLayout) rootView;

            id = R.id.top_close_btn;
            AppCompatImageView topCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (topCloseBtn == null) break missingId;

            id = R.id.tvCancel;
            CommonButton tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) break missingId;

            id = R.id.tvConfirm;
            CommonButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) break missingId;

            id = R.id.tvMessage;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) break missingId;

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;

            // The root is cast again and also passed as pdTopLayout, so getRoot() and pdTopLayout
            // refer to the same view.
            return new ConfirmDialogBinding((ConstraintLayout) rootView, contentLayout, flSubBlock,
                    headerIv, ivTop, ivTopBg, pdTopLayout, topCloseBtn, tvCancel, tvConfirm,
                    tvMessage, tvTitle);
        }
        // Reached only after a break; getResourceName turns the stored id into its
        // "package:id/name" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
