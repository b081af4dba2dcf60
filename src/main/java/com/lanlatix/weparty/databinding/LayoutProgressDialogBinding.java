/*
 * Wraps the progress dialog's LinearLayout root and a single TextView. The two inflate overloads
 * end in bind. bind performs one lookup and either constructs through the private constructor or
 * throws.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout layout_progress_dialog: the root and its text (the layout's message view).
 */
public final class LayoutProgressDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This field is named text, but bind fills it from the view with id message.
     */
    @NonNull
    public final TextView text;

    /**
     * The constructor is private, so bind is the only way to create a binding.
     */
    private LayoutProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached, with no container LayoutParams applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This inflates detached and adds afterwards. attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.layout_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        // There is only one required child, so a plain if replaces the labelled block the
        // multi-view binders use.
        id = R.id.message;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            // The message carries message's resource name, not text's.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new LayoutProgressDialogBinding((LinearLayout) rootView, text);
    }
}
