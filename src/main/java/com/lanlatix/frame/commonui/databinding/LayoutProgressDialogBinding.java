/*
 * Wraps layout_progress_dialog, whose LinearLayout root holds one TextView with ID message.
 * inflate builds the tree, and bind finds that view and keeps both in final fields.
 */
package com.lanlatix.frame.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.frame.commonui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout layout_progress_dialog: the root and its message.
 */
public final class LayoutProgressDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView message;

    /**
     * Public, so any root and message pair can be wrapped directly, skipping the ID check that
     * bind performs.
     */
    public LayoutProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView message) {
      this.rootView = rootView;
      this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating unattached returns the layout root. attachToParent true needs a non-null parent
      // for addView.
      View root = inflater.inflate(R.layout.layout_progress_dialog, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutProgressDialogBinding bind(@NonNull View rootView) {
      // A missing message view throws NullPointerException naming the resource, and the root must
      // be a LinearLayout for the cast.
      int id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return new LayoutProgressDialogBinding((LinearLayout) rootView, message);
    }
}
