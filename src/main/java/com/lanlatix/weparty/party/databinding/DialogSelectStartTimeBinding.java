/*
 * Inflates dialog_select_start_time and binds its root LinearLayout, the cancel and confirm
 * TextViews and the day, hour and minute Wheel3DViews. bind checks the five ids in a fixed order
 * inside a labeled block; any missing one breaks out to an exception built from its resource name,
 * so a partly bound instance is never constructed.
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
 * Binding for layout dialog_select_start_time.
 */
public final class DialogSelectStartTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final Wheel3DView dayWheel;

    @NonNull
    public final Wheel3DView hourWheel;

    @NonNull
    public final Wheel3DView minuteWheel;

    private DialogSelectStartTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull Wheel3DView dayWheel, @NonNull Wheel3DView hourWheel, @NonNull Wheel3DView minuteWheel) {
      this.rootView = rootView;
      this.cancelButton = cancelButton;
      this.confirmButton = confirmButton;
      this.dayWheel = dayWheel;
      this.hourWheel = hourWheel;
      this.minuteWheel = minuteWheel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogSelectStartTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // attachToRoot is false so the root, not parent, is what bind sees; when attaching, parent
      // must be non-null.
      View root = inflater.inflate(R.layout.dialog_select_start_time, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogSelectStartTimeBinding bind(@NonNull View rootView) {
      // Updated before each lookup, so it always matches the view just searched for.
      int id;
      // The label and the later local String share a name legally, since Java keeps labels and
      // variables in separate namespaces.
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
        // Order matters for the message: with day_wheel and minute_wheel both absent, the break
        // happens at day_wheel, so only it is named.
        id = R.id.day_wheel;
        Wheel3DView dayWheel = ViewBindings.findChildViewById(rootView, id);
        if (dayWheel == null) {
          break missingId;
        }
        id = R.id.hour_wheel;
        Wheel3DView hourWheel = ViewBindings.findChildViewById(rootView, id);
        if (hourWheel == null) {
          break missingId;
        }
        id = R.id.minute_wheel;
        Wheel3DView minuteWheel = ViewBindings.findChildViewById(rootView, id);
        if (minuteWheel == null) {
          break missingId;
        }
        return new DialogSelectStartTimeBinding((LinearLayout) rootView, cancelButton, confirmButton, dayWheel, hourWheel, minuteWheel);
      }
      // Only a break reaches here; getResourceName turns id into its package:type/entry name for
      // the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
