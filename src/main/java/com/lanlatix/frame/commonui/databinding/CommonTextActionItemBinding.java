/*
 * Wraps the common_text_action_item layout, whose root is itself the one TextView, so no child
 * lookup is needed. The inflate overloads build the view and pass it to bind, which only casts the
 * root. Callers then reach the text through rootView or getRoot.
 */
package com.lanlatix.frame.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.R;

/**
 * Binding for layout common_text_action_item: one action row, a text view.
 */
public final class CommonTextActionItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private CommonTextActionItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTextActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonTextActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root rather than the parent. A true attachToParent
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.common_text_action_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonTextActionItemBinding bind(@NonNull View rootView) {
        return new CommonTextActionItemBinding((TextView) rootView);
    }
}
