/*
 * Gives typed access to a dialog with three identifier groups named custom, raw and s. Each group
 * has a text view, a LinearLayoutCompat and a copy button. The dialog also has a close icon, a
 * title, a tips text and a content container. Only bind exists, so the view must already be
 * inflated. bind searches for all thirteen children in order and throws on the first missing one;
 * none of them are optional.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

public final class CopyIdDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CommonButton btnCopyCustomId;

    @NonNull
    public final CommonButton btnCopyRawId;

    @NonNull
    public final CommonButton btnCopySId;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final AppCompatTextView customId;

    @NonNull
    public final LinearLayoutCompat customIdLayout;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView rawId;

    @NonNull
    public final LinearLayoutCompat rawIdLayout;

    @NonNull
    public final AppCompatTextView sId;

    @NonNull
    public final LinearLayoutCompat sIdLayout;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Stores the given views as they are, with no lookup or check; bind is the path that
     * guarantees every view was found.
     */
    public CopyIdDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CommonButton btnCopyCustomId,
            @NonNull CommonButton btnCopyRawId, @NonNull CommonButton btnCopySId,
            @NonNull ConstraintLayout clContent, @NonNull AppCompatTextView customId,
            @NonNull LinearLayoutCompat customIdLayout, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatTextView rawId, @NonNull LinearLayoutCompat rawIdLayout,
            @NonNull AppCompatTextView sId, @NonNull LinearLayoutCompat sIdLayout,
            @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnCopyCustomId = btnCopyCustomId;
        this.btnCopyRawId = btnCopyRawId;
        this.btnCopySId = btnCopySId;
        this.clContent = clContent;
        this.customId = customId;
        this.customIdLayout = customIdLayout;
        this.ivClose = ivClose;
        this.rawId = rawId;
        this.rawIdLayout = rawIdLayout;
        this.sId = sId;
        this.sIdLayout = sIdLayout;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * findChildViewById returns null for a root that is not a ViewGroup, so such a root fails at
     * the first lookup and the exception names btn_copy_custom_id.
     */
    @NonNull
    public static CopyIdDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor call to a single
        // throw, with id still set to the failing lookup. Order decides which id is reported when
        // several are missing: if tv_tips and tv_title are both absent, the message names tv_tips,
        // because it is checked first.
        missingId: {
            id = R.id.btn_copy_custom_id;
            CommonButton btnCopyCustomId = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyCustomId == null) break missingId;

            id = R.id.btn_copy_raw_id;
            CommonButton btnCopyRawId = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyRawId == null) break missingId;

            id = R.id.btn_copy_s_id;
            CommonButton btnCopySId = ViewBindings.findChildViewById(rootView, id);
            if (btnCopySId == null) break missingId;

            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) break missingId;

            id = R.id.custom_id;
            AppCompatTextView customId = ViewBindings.findChildViewById(rootView, id);
            if (customId == null) break missingId;

            id = R.id.custom_id_layout;
            LinearLayoutCompat customIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (customIdLayout == null) break missingId;

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;

            id = R.id.raw_id;
            AppCompatTextView rawId = ViewBindings.findChildViewById(rootView, id);
            if (rawId == null) break missingId;

            id = R.id.raw_id_layout;
            LinearLayoutCompat rawIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (rawIdLayout == null) break missingId;

            id = R.id.s_id;
            AppCompatTextView sId = ViewBindings.findChildViewById(rootView, id);
            if (sId == null) break missingId;

            id = R.id.s_id_layout;
            LinearLayoutCompat sIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (sIdLayout == null) break missingId;

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) break missingId;

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;

            // Reached only when all thirteen lookups succeeded. The cast requires a
            // ConstraintLayout root and otherwise throws ClassCastException.
            return new CopyIdDialogBinding((ConstraintLayout) rootView, btnCopyCustomId, btnCopyRawId,
                    btnCopySId, clContent, customId, customIdLayout, ivClose, rawId, rawIdLayout, sId,
                    sIdLayout, tvTips, tvTitle);
        }
        // getResourceName yields the "package:id/entry" form, for example a name ending in
        // id/s_id_layout if that layout is the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
