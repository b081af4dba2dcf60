/*
 * Inflates dialog_select_duration and binds its root LinearLayout, cancel and confirm TextViews
 * and the duration Wheel3DView. Only the three-argument inflate exists here. bind looks the views
 * up one by one inside a labeled block and either returns a complete binding from within it or
 * falls out to an exception naming the first id it could not find.
 */
package com.lanlatix.weparty.party.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;
import com.lanlatix.weparty.party.R;

/**
 * Binding for layout dialog_select_duration.
 */
public final class DialogSelectDurationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final Wheel3DView durationWheel;

    private DialogSelectDurationBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull Wheel3DView durationWheel) {
      this.rootView = rootView;
      this.cancelButton = cancelButton;
      this.confirmButton = confirmButton;
      this.durationWheel = durationWheel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogSelectDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflated detached even when attaching, so bind gets the layout's root rather than parent.
      View root = inflater.inflate(R.layout.dialog_select_duration, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogSelectDurationBinding bind(@NonNull View rootView) {
      // id always holds the id being looked up, so after a break it names the missing view.
      int id;
      missingId: {
        id = R.id.cancel_button;
        TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) {
          break missingId;
        }
        id = R.id.confirm_button;
        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
          break missingId;
        }
        id = R.id.duration_wheel;
        Wheel3DView durationWheel = ViewBindings.findChildViewById(rootView, id);
        if (durationWheel == null) {
          break missingId;
        }
        // Reached only when all three lookups succeed; the root must be a LinearLayout for the
        // cast.
        return new DialogSelectDurationBinding((LinearLayout) rootView, cancelButton, confirmButton, durationWheel);
      }
      // getResourceName gives the full package:type/entry name, for example the confirm_button
      // entry when only that view is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
