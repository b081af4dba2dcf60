/*
 * Wraps the dialog_common_action layout. The inflate overloads build the view tree, and bind looks
 * up five child views by ID and keeps them in final fields beside the ConstraintLayout root.
 * Lookups run in a fixed order and stop at the first ID not found, throwing a NullPointerException
 * that names that resource. A binding object therefore only exists with every field set.
 */
package com.lanlatix.frame.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.R;

/**
 * Binding for layout dialog_common_action: the title and its divider, the scrolling row container and the cancel button.
 */
public final class DialogCommonActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTitleBottom;

    @NonNull
    public final ScrollView scroll;

    /**
     * Found under R.id.ll_item, not an ID named after the field.
     */
    @NonNull
    public final LinearLayout llContainer;

    /**
     * Found under R.id.btn_cancel.
     */
    @NonNull
    public final TextView tvCancel;

    private DialogCommonActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull View vTitleBottom, @NonNull ScrollView scroll, @NonNull LinearLayout llContainer, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.vTitleBottom = vTitleBottom;
        this.scroll = scroll;
        this.llContainer = llContainer;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, which bind needs to
        // cast. Attachment, if asked, happens by hand, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_common_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonActionBinding bind(@NonNull View rootView) {
        // id is reused across lookups, so the thrown message names whichever resource was searched
        // last. For example, with no R.id.scroll in the layout the first two lookups pass and the
        // message ends with that resource's full package:id/scroll name.
        int id;
        id = R.id.tv_title;
        // findChildViewById searches the views under rootView, not rootView itself.
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.v_title_bottom;
        View vTitleBottom = ViewBindings.findChildViewById(rootView, id);
        if (vTitleBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scroll;
        ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
        if (scroll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ll_item;
        LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
        if (llContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout root to be a ConstraintLayout; any other root fails here
        // with ClassCastException.
        return new DialogCommonActionBinding((ConstraintLayout) rootView, tvTitle, vTitleBottom, scroll, llContainer, tvCancel);
    }
}
