/*
 * Gives typed access to the title and list views of the dialog_common_bottom_list layout. inflate
 * builds the tree and passes its root to bind, which finds the title first and then the list, and
 * throws with the id of whichever is absent.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_common_bottom_list: the title and the list of rows.
 */
public final class DialogCommonBottomListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView list;

    public DialogCommonBottomListBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
        @NonNull RecyclerView list) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates detached, then adds the root to parent only when attachToParent is true; parent
     * must be non-null in that case.
     */
    @NonNull
    public static DialogCommonBottomListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_common_bottom_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogCommonBottomListBinding bind(@NonNull View rootView) {
      // id starts at the title's id, so a failed first lookup reports title_text; it moves to list
      // only after the title is found.
      int id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
          // The root must be a LinearLayout, or this cast throws ClassCastException.
          return new DialogCommonBottomListBinding((LinearLayout) rootView, titleText, list);
        }
      }
      // Reached when either lookup returned null; id then names whichever view was missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
